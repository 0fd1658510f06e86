/*
 * Rewrites a jar entry by entry: each .class entry is parsed by ASM, passed through a
 * ClassRemapper whose Remapper calls rename, and written back, while every other entry is copied
 * byte for byte under the same name. rename serves two paths with one prefix table: type names in
 * internal form use '/', and String constants use '.'. The input and output jar paths come from
 * args[0] and args[1].
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/** Copies a jar, renaming the old support library's classes and class-name strings to androidx. */
public class Remap {
    /**
     * Pairs are tried in order and the first matching prefix wins, so the ViewPager pair must stay
     * ahead of the broader android/support/v4/view/ prefix, or ViewPager would land in
     * androidx/core/view/.
     */
    static final String[][] NAMES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    };

    /**
     * Swaps a matching prefix and keeps the rest: with separator '.',
     * android.support.v4.widget.NestedScrollView becomes androidx.core.widget.NestedScrollView; a
     * name matching no prefix comes back unchanged.
     */
    static String rename(String name, char separator) {
        for (String[] pair : NAMES) {
            String from = pair[0].replace('/', separator);
            if (name.startsWith(from)) {
                return pair[1].replace('/', separator) + name.substring(from.length());
            }
        }
        return name;
    }

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return rename(internalName, '/');
            }

            @Override
            public Object mapValue(Object value) {
                // Only String constants take the dotted rename, so strings that spell class names
                // follow the new packages; Type and other constants go to the default mapping,
                // which uses map above.
                return value instanceof String ? rename((String) value, '.') : super.mapValue(value);
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // readAllBytes reads only to the end of the current entry, so each entry is taken
                // whole before the next getNextEntry.
                byte[] bytes = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    // Flags 0 on the writer and the reader keep the existing frames and max stack
                    // values instead of recomputing them.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // A new ZipEntry carrying only the name is written, so size and CRC are worked out
                // by the output stream as it writes.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
            }
        }
    }
}
