package serialization

import com.google.gson.annotations.SerializedName

/**
 * The key under which a config field is read and written: Gson's [SerializedName], so the config
 * decoders honour it. The one ConfigKey of the tree.
 */
typealias ConfigKey = SerializedName
