package com.branoria.gwentcollection.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.events.OnItemOpenSourceListener;
import com.branoria.gwentcollection.models.OpenSource;

import java.util.List;

public class OpenSourceAdapter extends RecyclerView.Adapter<OpenSourceAdapter.ViewHolder> {

    private List<OpenSource> openSources;
    private OnItemOpenSourceListener onItemOpenSourceListener;
    /**
     * The angle, 0 or 180, where the pressed row's button starts its half-turn: 180 while its
     * panel is open.
     */
    private int currentRotation = 0;

    public OpenSourceAdapter(List<OpenSource> openSources, OnItemOpenSourceListener onItemOpenSourceListener) {
        this.openSources = openSources;
        this.onItemOpenSourceListener = onItemOpenSourceListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_source, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OpenSource openSource = openSources.get(position);
        holder.txtTitle.setText(openSource.getTitle());
        holder.txtCopyright.setText(openSource.getCopyright());
        holder.txtLicense.setText(openSource.getLicense());
        // A recycled holder may still show another entry's open panel and turned button.
        holder.linearLicense.setVisibility(View.GONE);
        holder.btnLicense.clearAnimation();
        holder.btnLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start angle comes from the pressed row, not from the last row clicked. An
                // open panel gives 180, so the button turns from 180 to 360 and currentRotation
                // becomes 0. A closed panel gives 0, so it turns from 0 to 180 and currentRotation
                // becomes 180.
                currentRotation = (holder.linearLicense.getVisibility() == View.VISIBLE) ? 180 : 0;
                // Both branches turn the button; only the panel's visibility differs.
                if (holder.linearLicense.getVisibility() == View.VISIBLE) {
                    holder.linearLicense.setVisibility(View.GONE);
                    turn(holder.btnLicense);
                } else {
                    holder.linearLicense.setVisibility(View.VISIBLE);
                    turn(holder.btnLicense);
                }
            }
        });

        // An empty URL hides the button. The listener set here captures this entry's URL, so a
        // recycled row opens the right link.
        if (!openSource.getUrlGitHub().equals("")) {
            holder.btnGitHub.setVisibility(View.VISIBLE);
            holder.btnGitHub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemOpenSourceListener.onItemOpenSourceListener(openSource.getUrlGitHub());
                }
            });
        } else {
            holder.btnGitHub.setVisibility(View.GONE);
        }

        // Works the same way as the GitHub button, but for the website URL.
        if (!openSource.getUrlWebsite().equals("")) {
            holder.btnWebsite.setVisibility(View.VISIBLE);
            holder.btnWebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemOpenSourceListener.onItemOpenSourceListener(openSource.getUrlWebsite());
                }
            });
        } else {
            holder.btnWebsite.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return openSources.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtCopyright;
        ImageButton btnGitHub;
        ImageButton btnWebsite;
        ImageButton btnLicense;
        TextView txtLicense;
        LinearLayout linearLicense;

        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.item_os_title_txt);
            txtCopyright = (TextView) itemView.findViewById(R.id.item_os_copyright_txt);
            btnGitHub = (ImageButton) itemView.findViewById(R.id.item_os_github_btn);
            btnWebsite = (ImageButton) itemView.findViewById(R.id.item_os_website_btn);
            btnLicense = (ImageButton) itemView.findViewById(R.id.item_os_license_btn);
            txtLicense = (TextView) itemView.findViewById(R.id.item_os_license_txt);
            linearLicense = (LinearLayout) itemView.findViewById(R.id.item_os_license_linear);

            // A freshly inflated row starts with its panel closed, matching the reset done on each
            // bind.
            linearLicense.setVisibility(View.GONE);
        }
    }

    /**
     * Spins the view half a turn, from currentRotation to 180 degrees beyond it, about the view's
     * center. The spin is linear over 300 ms and keeps its end angle.
     */
    private void turn(ImageButton view) {
        // Configure a half-turn animation.
        RotateAnimation anim =
                new RotateAnimation(
                        currentRotation,
                        // Rotate to the next angle.
                        currentRotation + 180,
                        // The pivot point is in the center of the view.
                        Animation.RELATIVE_TO_SELF,
                        0.5F,
                        Animation.RELATIVE_TO_SELF,
                        0.5F);
        // Update 'currentRotation' for the next use.
        currentRotation = (currentRotation + 180) % 360;
        // When 'fillAfter' is TRUE, the transformation that this animation performed will persist
        // when it is finished.
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        // Apply the animation to the given view.
        view.startAnimation(anim);
    }
}
