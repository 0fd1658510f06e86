/*
 * Binds each PetData to a row of layout hqkb_zulyroj_erxnf: the name goes into a text view and the
 * picture into a BXNCMSKFHIZ, which loads it through Glide.
 */
package com.lannonex.oosiudjzks.dozpslk

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fgbhsn.qowiausj.PetData
import com.hhrgbxj.qqapsolz.DensityUtils
import com.rh.bus.carhere.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class PetListAdapter :
    BaseQuickAdapter<PetData, BaseViewHolder>(R.layout.hqkb_zulyroj_erxnf) {
    /**
     * Runs for every bound row, including reused ones. The transformation has to be set before
     * setImageUrl, because the view reads it only when a load starts.
     */
    override fun convert(holder: BaseViewHolder, item: PetData) {
        holder.setText(R.id.gfhgco_iodd_wxkr, item.name)
        // Rounds all four corners with radius 15 and no margin.
        holder.getView<BXNCMSKFHIZ>(R.id.ygvu_qrrxp).setTransformation(
            RoundedCornersTransformation(
                15,
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
        )
        // The picture is requested at 80 dp converted to pixels.
        holder.getView<BXNCMSKFHIZ>(R.id.ygvu_qrrxp).setImageUrl(item.pic, DensityUtils.dp2px(80f))
    }

}
