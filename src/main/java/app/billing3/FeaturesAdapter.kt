/*
 * Fills a RecyclerView with paywall features: each row is inflated from item_paywall_feature and
 * filled from the PaywallItem at its position.
 */
package app.billing3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldenex.keepscreenon.R

/** The paywall's feature rows: icon, text, and a pro badge on features that come with pro only. */
class FeaturesAdapter(private val features: List<PaywallItem>) : RecyclerView.Adapter<FeaturesAdapter.FeatureHolder>() {
    /**
     * Views are looked up once per holder. requireViewById throws if the row layout lacks an id.
     */
    class FeatureHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.requireViewById(R.id.feature_icon)
        val text: TextView = view.requireViewById(R.id.feature_text)
        val proBadge: ImageView = view.requireViewById(R.id.feature_pro_badge)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FeatureHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_paywall_feature, parent, false))

    override fun onBindViewHolder(holder: FeatureHolder, position: Int) {
        val feature = features[position]
        holder.icon.setImageResource(feature.iconRes)
        holder.text.setText(feature.textRes)
        // INVISIBLE rather than GONE keeps the badge's space in the row, so rows with and without
        // the badge keep the same layout.
        holder.proBadge.visibility = if (feature.proOnly) View.VISIBLE else View.INVISIBLE
    }

    override fun getItemCount() = features.size
}
