package com.evsatro.normalMode.fragments

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.example.runfastpeisong.R

/**
 * The home's "新任务" page (arg "type" "0"): the new orders, assigned to the courier or open to
 * grab, in the order list of type 2.
 */
class MainContentFragment : Fragment() {
    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.fl_main_content }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (childFragmentManager.findFragmentById(R.id.fl_main_content) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_main_content, OrdersFragment().apply { arguments = Bundle().apply { putInt("type", 2) } })
                .commit()
        }
    }
}
