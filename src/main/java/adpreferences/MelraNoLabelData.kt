/*
 * Label item of view type 2; its stable id combines the type with the string resource.
 */
package adpreferences

import melrano.ListItem
import androidx.annotation.StringRes
import com.google.android.gms.common.internal.Objects

data class MelraNoLabelData(
    @StringRes val labelResId: Int
) : ListItem(2) {

    override val stableId: Int = Objects.hashCode(2, labelResId)
}
