/*
 * On click, opens the privacy sheet dialog with the params from the given data, in the dialog
 * context BidUtils finds for the clicked view.
 */
package io.bidmachine.nativead.view

import android.view.View
import io.bidmachine.PrivacySheetData
import io.bidmachine.core.BidUtils
import io.bidmachine.rendering.view.PrivacySheetDialog

class PrivacySheetClickListener(
    private val privacySheetData: PrivacySheetData,
) : View.OnClickListener {
    override fun onClick(v: View) {
        PrivacySheetDialog.PrivacySheetDialogPresenter.show(
            BidUtils.findDialogContext(v.context, v),
            privacySheetData.privacySheetParams
        )
    }

}
