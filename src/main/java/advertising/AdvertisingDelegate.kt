package advertising

import android.app.Application

/** The game's side of the ad networks' start: the application they start in. */
class AdvertisingDelegate(val application: Application)
