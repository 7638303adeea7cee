package logs

import logging.LogWrapper

/** Log of the ad revenue events (daily and n-impression revenue). */
object RevenueLog : LogWrapper("Revenue", "com.lorrafen.revenue")
