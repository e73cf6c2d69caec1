/*
 * Shows a RecyclerView list in which each row is an image that Glide loads from a URL built from
 * one code string in the supplied list. The activity, the list and the progress dialog are passed
 * in once and handed to the view holder on every bind. Binding closes the dialog and, if a click
 * listener was registered beforehand, wires the row to report its position back. The list is kept
 * by reference, so changes the caller makes show up once the adapter is notified.
 */
package com.obvivia.dailysexygirl.adapter;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvivia.dailysexygirl.R;
import com.obvivia.dailysexygirl.activity.GirlListActivity;
import com.obvivia.dailysexygirl.util.Constants;

import java.util.ArrayList;

public class GirlListAdapter extends RecyclerView.Adapter {

    GirlListActivity girlListActivity;
    ArrayList<String> recentCodeList = new ArrayList<>();
    ProgressDialog progressDialog;

    /**
     * This is read at bind time, so rows bound before setOnItemClickListener is called get no
     * click handler until they are bound again.
     */
    private OnItemClickListener mItemClickListener;


    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public GirlListAdapter(GirlListActivity girlListActivity, ArrayList<String> recentCodeList, ProgressDialog progressDialog) {

        this.girlListActivity = girlListActivity;
        this.recentCodeList = recentCodeList;
        this.progressDialog = progressDialog;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recent_girl_view, parent, false);
        return new RecentViewHolder(view);

    }

    /**
     * The cast holds because onCreateViewHolder returns only RecentViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((RecentViewHolder) holder).bind(girlListActivity, recentCodeList, progressDialog, position);
    }

    @Override
    public int getItemCount() {
        return recentCodeList.size();
    }


    private class RecentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_recent_girl;

        public RecentViewHolder(View itemView) {
            super(itemView);
            iv_recent_girl = itemView.findViewById(R.id.iv_recent_girl);

        }

        public void bind(GirlListActivity girlListActivity, ArrayList<String> recentCodeList, ProgressDialog progressDialog, final int position) {

            // The dialog is dismissed on every bind, so it closes as soon as the first row is
            // shown.
            progressDialog.dismiss();

            final String code = recentCodeList.get(position);

            // For example, code "abc" loads BASE_URL followed by "abc/1tr.jpg".
            Glide.with(girlListActivity)
                    .load(Constants.BASE_URL + code + "/1tr.jpg")
                    .into(iv_recent_girl);


            // Forward item clicks to the registered listener

            if (mItemClickListener != null) {
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This reports the position captured at bind time, not the holder's
                        // current adapter position.
                        mItemClickListener.onItemClick(position);
                    }
                });
            }

        }
    }
}
