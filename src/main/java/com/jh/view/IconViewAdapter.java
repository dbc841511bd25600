/*
 * Shows a list of views that already exist in a RecyclerView, one per position, each wrapped in
 * its own RelativeLayout holder. Binding moves the view out of its current parent and into the
 * bound holder.
 */
package com.jh.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jh.utils.AdLogger;

import java.util.ArrayList;
import java.util.List;

public class IconViewAdapter extends RecyclerView.Adapter<IconViewAdapter.ViewHolder>{


    private List<View> itemViews = new ArrayList<>();

    private void log(String msg)
    {
        AdLogger.LogDByDebug("IconViewAdapter " + msg);
    }
    public IconViewAdapter(List<View> views)
    {
        // Keeps the caller's list itself rather than a copy, so getItemCount follows that list.
        this.itemViews = views;
    }

    @Override
    public int getItemCount() {
        return itemViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        View view = itemViews.get(position);
        // Detach the view from any previous holder before adding it here
        ViewGroup parentView = (ViewGroup) view.getParent();
        if(parentView!=null)
        {
            parentView.removeView(view);
        }
        ((RelativeLayout)holder.itemView).removeAllViews();
        ((RelativeLayout)holder.itemView).addView(view);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new RelativeLayout(parent.getContext()));
    }

    public static class ViewHolder extends  RecyclerView.ViewHolder
    {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
