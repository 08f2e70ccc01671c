/*
 * Abstract RecyclerView adapter that shows each Item in the shared mutable list as a row with
 * name, formatted size and icon. Rows are inflated once per holder and rebound as they scroll.
 * Subclasses decide what tapping a row or its save icon does.
 */
package com.quavazo.apkextractor.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavazo.apkextractor.R
import com.quavazo.apkextractor.models.Item
import com.quavazo.apkextractor.utils.Utilities

abstract class AppsListAdapter(val context: Context, val list: MutableList<Item>) : RecyclerView.Adapter<AppsListAdapter.AppsListHolder>() {

    /**
     * Looks up the row's four views once per inflated row, so rebinding only sets their content.
     */
    class AppsListHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewName: TextView = view.findViewById(R.id.text_view_name)
        val textViewSize: TextView = view.findViewById(R.id.text_view_size)
        var imageView: ImageView = view.findViewById(R.id.image_view)
        val imageViewSave: ImageView = view.findViewById(R.id.image_view_save)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppsListHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_single_item, parent, false)
        return AppsListHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: AppsListHolder, position: Int) {

        val item = list[position]

        holder.textViewName.text = item.name
        holder.textViewSize.text = Utilities.getStringSizeLengthFile(item.size)

        // Both click listeners are set again on every bind, so a recycled row hands the current
        // item to the subclass callbacks.
        holder.imageViewSave.setOnClickListener { onClickSave(list[position]) }

        holder.itemView.setOnClickListener { onClickItem(list[position]) }

        // Load the icon from the installed application's own resources
        val resources = Utilities.getResourseforApplication(context, item.packageName)
        // item.icon is a resource id from another package. The two-argument getDrawable exists
        // only from Lollipop, so older devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.imageView.setImageDrawable(resources.getDrawable(item.icon, null))
        } else {
            holder.imageView.setImageDrawable(resources.getDrawable(item.icon))

        }

    }

    /**
     * Implemented by the screen that owns the adapter.
     */
    abstract fun onClickSave(item: Item)
    abstract fun onClickItem(item: Item)

}
