// Stand-in for the context-menu library's dialog: rows of icon and title; a tap tells the activity the row and closes.
package com.yalantis.contextmenu.lib;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

public class ContextMenuDialogFragment extends DialogFragment {
    public static final String TAG = "ContextMenuDialogFragment";
    private static final String ARG_PARAMS = "menu_params";

    public static ContextMenuDialogFragment newInstance(MenuParams params) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MenuParams params = (MenuParams) getArguments().getSerializable(ARG_PARAMS);
        getDialog().setCanceledOnTouchOutside(params.closableOutside);
        LinearLayout rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < params.menuObjects.size(); i++) {
            MenuObject item = params.menuObjects.get(i);
            LinearLayout row = new LinearLayout(getActivity());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(getActivity());
            icon.setImageResource(item.iconRes);
            row.addView(icon, new LinearLayout.LayoutParams(params.actionBarSize, params.actionBarSize));
            TextView title = new TextView(getActivity());
            title.setText(item.title);
            title.setTextColor(Color.BLACK);
            title.setPadding(params.actionBarSize / 4, 0, params.actionBarSize / 4, 0);
            row.addView(title);
            row.setOnClickListener(new RowClickListener(i));
            if (params.animationDuration > 0) {
                row.setAlpha(0f);
                // Rows here only fade in, one after another; the library's menu unfolds its items
                // with a flipping animation.
                row.animate().alpha(1f).setDuration(params.animationDuration).setStartDelay(i * params.animationDelay);
            }
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.actionBarSize));
        }
        return rows;
    }

    private class RowClickListener implements View.OnClickListener {
        private final int position;

        RowClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ((OnMenuItemClickListener) getActivity()).onMenuItemClick(v, position);
            dismiss();
        }
    }
}
