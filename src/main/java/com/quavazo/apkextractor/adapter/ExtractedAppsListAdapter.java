/*
 * Abstract RecyclerView adapter that lists APK files, one row per File. Each row shows the file
 * name, formatted size, last-modified date and, when Utilities can read one, the APK's icon. A
 * subclass supplies onClickFile, which runs when a row is tapped. The adapter keeps the caller's
 * list reference, so changes to that list show only after the usual notify calls.
 */
package com.quavazo.apkextractor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavazo.apkextractor.R;
import com.quavazo.apkextractor.utils.Utilities;

import java.io.File;
import java.util.List;

public abstract class ExtractedAppsListAdapter extends RecyclerView.Adapter<ExtractedAppsListAdapter.AppsListHolder> {

    private Context mContext;
    private List<File> mList;

    public ExtractedAppsListAdapter(Context context, List<File> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public AppsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_single_extracted_apk_view, parent, false);
        return new AppsListHolder(view);
    }

    @Override
    public void onBindViewHolder(AppsListHolder holder, int position) {
        // Declared final so the anonymous click listener below can capture this row's file.
        final File file = mList.get(position);
        holder.textViewName.setText(file.getName());
        holder.textViewSize.setText(Utilities.getStringSizeLengthFile(file.length()));
        holder.textViewDate.setText(Utilities.convertLongToDateTime(file.lastModified()));

        Drawable drawable = Utilities.getApkIcon(mContext, file);
        // A null icon leaves whatever drawable the image view already shows.
        if (drawable != null) {
            holder.imageView.setImageDrawable(drawable);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickFile(file);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Ids equal positions, so they change when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Called with the tapped row's file; the subclass decides what happens next.
     */
    public abstract void onClickFile(File file);

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    class AppsListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_name)
        TextView textViewName;
        @BindView(R.id.text_view_date)
        TextView textViewDate;
        @BindView(R.id.text_view_size)
        TextView textViewSize;
        @BindView(R.id.image_view)
        ImageView imageView;


        public AppsListHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching holder binding class, using this
            // row's root view.
            ButterKnife.bind(this, itemView);
        }
    }
}
