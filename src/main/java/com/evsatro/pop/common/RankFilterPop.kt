/*
 * Shows a ranking-period menu attached to a given view and builds its entries from a bit mask.
 * getList turns the mask into (id, label) pairs. show builds an XPopup attach popup whose
 * RecyclerView lists those pairs, highlights the one whose id equals selectRank, and forwards taps
 * to onItemClick together with the popup. onDismiss runs whenever the popup closes.
 */
package com.evsatro.pop.common

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.PopViewMenuBinding
import com.example.runfastpeisong.databinding.PopViewMenuItemBinding
import com.evsatro.base.BaseCommonAdapter
import com.evsatro.base.BaseCommonViewHolder
import com.evsatro.util.throttleClicks
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView

/**
 * 功能说明：排行榜按时间筛选菜单列表
 */
class RankFilterPop(
    val context: Context,//上下文
    val list: ArrayList<Pair<Int, String>>,//列表数据
    val selectRank: Int = 0,//是被选中的排行榜类型 0未指定、1日、2周、3月
    val onItemClick:(xPopup:BasePopupView, position: Int, item: Pair<Int, String>)-> Unit,//item点击事件
    val onDismiss: () -> Unit //菜单关闭回调
) {

    /**
     * Set only inside show and read by the item click handler, so reading it before show is called
     * throws UninitializedPropertyAccessException.
     */
    lateinit var xPopup: BasePopupView

    //显示
    fun show(view:View) {

        xPopup = XPopup.Builder(context)
            .dismissOnTouchOutside(true)
            .atView(view)
            .hasShadowBg(false)
            .asCustom(object : AttachPopupView(context) {

                override fun getImplLayoutId(): Int {
                    // The popup content inflates this layout, and onCreate binds it through
                    // popupImplView.
                    return R.layout.pop_view_menu
                }

                //初始化布局
                override fun onCreate() {

                    //viewBinding按规范需要调用bind()，参数是layout的根布局
                    val binding = PopViewMenuBinding.bind(popupImplView)

                    //布局管理器
                    binding.rvContent.layoutManager = LinearLayoutManager(context)

                    //设置适配器
                    binding.rvContent.adapter = object :
                        BaseCommonAdapter<Pair<Int, String>>(R.layout.pop_view_menu_item, list) {

                        //item数据绑定
                        override fun convert(holder: BaseCommonViewHolder, entity: Pair<Int, String>) {

                            //item布局的binding
                            val binding = holder.binding as PopViewMenuItemBinding

                            binding.tvTitle.text = entity.second

                            //如果是指定排行榜实体，则字变色
                            if(entity.first == selectRank){
                                // Both branches set a colour because RecyclerView reuses holders,
                                // and a reused row would otherwise keep the highlight of an
                                // earlier item.
                                binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_CF6700))
                            }else{
                                binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                            }

                            //控制下划线的显示与隐藏
                            val position = holder.bindingAdapterPosition
                            // Only the last row hides its divider; with three items, position 2
                            // gets GONE.
                            binding.line.visibility = if(position == list.size - 1) View.GONE else View.VISIBLE

                            //item点击事件
                            binding.root.throttleClicks {
                                // The position is captured at bind time and passed along with the
                                // popup so the caller can dismiss it.
                                onItemClick(xPopup, position, entity)
                            }

                        }
                    }

                }

                //关闭弹窗
                override fun dismiss() {
                    super.dismiss()
                    // Runs after super.dismiss on every close path, including a touch outside.
                    onDismiss.invoke()
                }

            }).show()

    }

    companion object {

        //排行榜类型
        const val DAILY_RANK = 1
        const val WEEKLY_RANK = 2
        /**
         * Flags are powers of two so that they can be combined, e.g. 5 = daily + monthly.
         */
        const val MONTHLY_RANK = 4

        /**
         * 功能说明：根据传入的位值，获取包含的排行榜类型列表
         */
        fun getList(rankPeriod: Int): ArrayList<Pair<Int, String>> {

            val list = ArrayList<Pair<Int, String>>()

            //使用与运算判断包含的排行榜类型
            if ((rankPeriod and DAILY_RANK) == DAILY_RANK) {
                // The pair ids are 1, 2 and 3, not the flag values; selectRank is compared with
                // these ids.
                list.add(Pair(1, "日榜"))
            }
            if ((rankPeriod and WEEKLY_RANK) == WEEKLY_RANK) {
                list.add(Pair(2, "周榜"))
            }
            if ((rankPeriod and MONTHLY_RANK) == MONTHLY_RANK) {
                list.add(Pair(3, "月榜"))
            }
            // For rankPeriod 5: 5 and 1 = 1 adds the daily entry, 5 and 2 = 0 skips weekly, and 5
            // and 4 = 4 adds monthly with id 3. For 0, the list is empty.
            return list
        }
    }
}
