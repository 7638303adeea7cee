/*
 * Looks up the package the campaign names through getPackageInfo; a successful lookup rejects the
 * campaign, and only NameNotFoundException turns into acceptance.
 */
package campaign.filter

import android.content.Context
import android.content.pm.PackageManager
import app.campaign.playable.CampaignInfo
import app.viewbinding.getPackageInfo

class PackageInstalledFilter(
        val context: Context,
) : CampaignFilter
{
    // Allowed only while the promoted app is not installed.
    override fun isAllowed(campaign: CampaignInfo): Boolean =
            try
            {
                getPackageInfo(context, campaign.getAppPackageName(), 1)
                // Any other exception from the lookup reaches the caller instead of deciding the
                // result.
                false
            }
            catch (ex: PackageManager.NameNotFoundException)
            {
                true
            }
}
