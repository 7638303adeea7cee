/*
 * Helpers that copy, merge, convert and trim org.json objects and arrays. copyAndStrip makes
 * copies by serializing and reparsing, and merge copies top-level keys from one object into
 * another; both can drop SdkConstants.EXCLUDED_KEY. truncateStrings walks an object and its nested
 * objects and arrays, cutting over-long strings in place. mapArray and mapValues turn arrays and
 * objects into Java lists and maps through caller-supplied reader callbacks. Log tags, messages
 * and the stats keys in buildStats come from decrypt, which shares its scratch state under a lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils2 {
	// Control-flow counters
	private static int counter = 0;
	/**
	 * Shared statics that most methods overwrite with values in 0..127, without locking, so their
	 * contents depend on call order and on threads.
	 */
	private static int branch = 1;
	// Masks mixed into every decoded character
	private static long keyMask = 0L;
	private static char charMask = '\uf436';
	private static int intMask = 0;

	/**
	 * Builds the list through mapArray with a reader that returns each raw element, so null
	 * results are dropped and other values keep their stored types.
	 */
	public static <T> List<T> toList(final JSONArray array) {
		List<T> result = mapArray(array, new ArrayReader<T>() {
			@Override
			public T read(@NonNull final JSONArray array, final int j) {
				// opt yields JSONObject.NULL for JSON null, which is not Java null, so mapArray
				// keeps it; the cast to T is unchecked.
				return (T) array.opt(j);
			}
		});
		branch = (counter + 123) % 128;
		return result;
	}

	@Nullable
	public static JSONObject copy(@NonNull final JSONObject jsonObject) {
		int j = branch + 99;
		counter = j % 128;
		j = j % 2;
		JSONObject copy = copyAndStrip(jsonObject, false);
		j = counter + 53;
		branch = j % 128;
		if (j % 2 == 0) {
			throw null;
		}
		return copy;
	}

	/**
	 * Copies every top-level key of the second object into the first, replacing values already
	 * there; nested objects are shared by reference, not merged. Either argument being null makes
	 * this a no-op.
	 */
	public static void merge(@Nullable final JSONObject jsonObject, @Nullable final JSONObject jsonObject2, final boolean b) {
		int i = counter + 83;
		branch = i % 128;
		if (i % 2 == 0) {
			throw null;
		}
		if (jsonObject == null || jsonObject2 == null) {
			return;
		}
		final Iterator<String> keys = jsonObject2.keys();
		branch = (counter + 85) % 128;
		while (keys.hasNext()) {
			i = counter + 87;
			branch = i % 128;
			if (i % 2 == 0) {
				final String s = keys.next();
				try {
					// When put rejects a value, for example a non-finite number, that key is
					// skipped and the loop continues.
					jsonObject.put(s, jsonObject2.opt(s));
				} catch (JSONException t) {
					continue;
				}
				throw null;
			}
			final String s = keys.next();
			try {
				jsonObject.put(s, jsonObject2.opt(s));
			} catch (JSONException t) {
				continue;
			}
			counter = (branch + 99) % 128;
		}
		// The removal runs after copying, so it also drops an excluded key that the target already
		// held.
		if (b) {
			jsonObject.remove(SdkConstants.EXCLUDED_KEY);
		}
	}

	@Nullable
	public static JSONObject copyAndStrip(@Nullable final JSONObject jsonObject, final boolean jvm_inline) {
		int i = branch + 47;
		counter = i % 128;
		if (i % 2 != 0) {
			int j = 65 / 0;
			if (jsonObject == null) {
				return IronSourceNetworkBridge.jsonObjectInit();
			}
		} else if (jsonObject == null) {
			return IronSourceNetworkBridge.jsonObjectInit();
		}
		JSONObject jsonObject2;
		try {
			// Serializing and reparsing yields a deep copy whose nested objects are independent of
			// the source.
			jsonObject2 = IronSourceNetworkBridge.jsonObjectInit(jsonObject.toString());
			if (jvm_inline) {
				// Only the top-level excluded key is removed; nested occurrences stay.
				jsonObject2.remove(SdkConstants.EXCLUDED_KEY);
			}
		} catch (JSONException ex) {
			return IronSourceNetworkBridge.jsonObjectInit();
		}
		i = counter + 5;
		branch = i % 128;
		if (i % 2 == 0) {
			throw null;
		}
		return jsonObject2;
	}

	/**
	 * Same as merge without removing the excluded key.
	 */
	public static void mergeAll(@NonNull final JSONObject jsonObject, @NonNull final JSONObject jsonObject2) {
		branch = (counter + 1) % 128;
		merge(jsonObject, jsonObject2, false);
		counter = (branch + 25) % 128;
	}

	/**
	 * Walks the top-level names, skipping any listed in the exclusion list; a null list trims all
	 * of them. Nested containers are trimmed through truncateAll, which passes no exclusion list,
	 * so exclusions apply only at the top level.
	 */
	public static void truncateStrings(@NonNull final JSONObject jsonObject, final int n, @Nullable final List<String> list) {
		counter = (branch + 75) % 128;
		try {
			// names() is null for an object with no keys, and then nothing is changed.
			JSONArray names = jsonObject.names();
			if (names != null) {
				counter = (branch + 79) % 128;
				for (int i = 0; i < names.length(); ++i) {
					int k2 = counter + 31;
					branch = k2 % 128;
					if (k2 % 2 == 0) {
						names.optString(i);
						throw null;
					}
					final String optString = names.optString(i);
					if (list == null || !list.contains(optString)) {
						truncateValue(jsonObject, optString, n);
					}
				}
			}
			int k = counter + 71;
			branch = k % 128;
			if (k % 2 == 0) {
				throw null;
			}
		} catch (JSONException ex) {
			// A JSONException from a put is logged with a decoded tag and message, and the object
			// keeps whatever was trimmed before the failure.
			String tag = decrypt((char) (TextUtils.lastIndexOf("", '0') + 1), "\0\0\0\0", "", "",
					958125376 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern();
			float minVolume = AudioTrack.getMinVolume();
			Logger.log(tag, decrypt((char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), "\0\0\0\0", "", "",
					2142257693 - KeyEvent.getDeadChar(0, 0)).intern(), ex);
		}
	}

	/**
	 * Trims elements in place through truncateItem.
	 */
	private static void truncateArray(@NonNull final JSONArray jsonArray, final int n) throws JSONException {
		int k = counter + 97;
		branch = k % 128;
		int it;
		if (k % 2 == 0) {
			it = 1;
		} else {
			it = 0;
		}
		while (it < jsonArray.length()) {
			int i = branch + 33;
			counter = i % 128;
			if (i % 2 != 0) {
				truncateItem(jsonArray, it, n);
				it += 100;
			} else {
				truncateItem(jsonArray, it, n);
				++it;
			}
		}
	}

	@Nullable
	public static <T> List<T> mapArray(@Nullable final JSONArray jsonArray, @NonNull final ArrayReader<T> arrayReader) {
		counter = (branch + 117) % 128;
		if (jsonArray == null) {
			return null;
		}
		final ArrayList<T> list = new ArrayList<T>();
		int i = 0;
		while (i < jsonArray.length()) {
			final T read = arrayReader.read(jsonArray, i);
			if (read != null) {
				int k = counter + 85;
				branch = k % 128;
				if (k % 2 == 0) {
					list.add(read);
					throw null;
				}
				list.add(read);
			}
			++i;
		}
		return list;
	}

	@Nullable
	public static List<String> getStringList(@NonNull final JSONObject jsonObject, @NonNull final String s, @Nullable final List<String> list) {
		final JSONArray optJSONArray = jsonObject.optJSONArray(s);
		if (optJSONArray == null) {
			branch = (counter + 73) % 128;
			int i = branch + 115;
			counter = i % 128;
			if (i % 2 != 0) {
				throw null;
			}
			return list;
		}
		return toStringList(optJSONArray);
	}

	@Nullable
	public static JSONObject buildStats(final int v, final int v2, final long v3, final long v4) {
		final JSONObject mutableSet = IronSourceNetworkBridge.jsonObjectInit();
		try {
			// A v3 of -1 or less stores -1 under all four keys and ignores v, v2 and v4.
			if (v3 <= -1L) {
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				mutableSet.put(decrypt((char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)
						+ 45963), "\0\0\0\0", "", "",
						502426657 - (ViewConfiguration.getEdgeSlop() >> 16)).intern(), -1);
				mutableSet.put(decrypt((char) (50150 - (ViewConfiguration.getPressedStateDuration() >> 16)), "\0\0\0\0",
						"", "", TextUtils.indexOf("", "") + 1480354081).intern(), -1);
				float scrollFriction = ViewConfiguration.getScrollFriction();
				mutableSet.put(decrypt((char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 45756),
						"\0\0\0\0", "", "",
						TextUtils.getOffsetBefore("", 0) - 1320702294).intern(), -1);
				mutableSet.put(decrypt((char) (26744 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), "\0\0\0\0",
						"", "", -968606671 - View.resolveSizeAndState(0, 0, 0)).intern(), -1);
				branch = (counter + 37) % 128;
			} else {
				branch = (counter + 39) % 128;
				mutableSet.put(decrypt((char) (45963 - View.MeasureSpec.getSize(0)), "\0\0\0\0", "",
						"", 502426657 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), v);
				mutableSet.put(decrypt((char) (50150 - TextUtils.indexOf("", "", 0, 0)), "\0\0\0\0",
						"", "", TextUtils.lastIndexOf("", '0', 0) + 1480354082).intern(), v2);
				float scrollFriction = ViewConfiguration.getScrollFriction();
				mutableSet.put(decrypt((char) (45758 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
						"\0\0\0\0", "", "",
						Gravity.getAbsoluteGravity(0, 0) - 1320702294).intern(), v3);
				long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				mutableSet.put(decrypt((char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
						+ 26743), "\0\0\0\0", "", "",
						-968606671 - KeyEvent.keyCodeFromString("")).intern(), v4);
			}
		} catch (JSONException p0) {
			// On failure the error is logged and the partly filled object is still returned.
			Logger.log(decrypt((char) (Color.rgb(0, 0, 0) + 16777216), "\0\0\0\0", "", "",
					958125376 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(),
					decrypt((char) (43701 - KeyEvent.getDeadChar(0, 0)), "\0\0\0\0", "", "",
					674755832 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), p0);
		}
		int i = counter + 121;
		branch = i % 128;
		if (i % 2 == 0) {
			throw null;
		}
		return mutableSet;
	}

	/**
	 * Recursion entry for nested objects: trims every key, with no exclusions.
	 */
	private static void truncateAll(@NonNull final JSONObject jsonObject, final int n) {
		counter = (branch + 43) % 128;
		truncateStrings(jsonObject, n, null);
		counter = (branch + 41) % 128;
	}

	/**
	 * Only string results are written back; nested containers were already trimmed in place and
	 * return null.
	 */
	private static void truncateValue(@NonNull final JSONObject jsonObject, @NonNull final String s, final int n) throws JSONException {
		String truncateString = truncateString(jsonObject.opt(s), n);
		if (truncateString != null) {
			int j = counter + 37;
			branch = j % 128;
			if (j % 2 == 0) {
				truncateString.equals("");
				throw null;
			}
			// An empty result is stored as null, and put with null removes the key, so {"k":""}
			// becomes {}.
			if (truncateString.equals("")) {
				counter = (branch + 37) % 128;
				truncateString = null;
			}
			jsonObject.put(s, truncateString);
		}
	}

	/**
	 * Unlike truncateValue, an empty string here is written back as is rather than removed.
	 */
	private static void truncateItem(@NonNull final JSONArray jsonArray, final int n, final int n2) throws JSONException {
		counter = (branch + 97) % 128;
		final String truncateString = truncateString(jsonArray.opt(n), n2);
		if (truncateString != null) {
			jsonArray.put(n, truncateString);
			branch = (counter + 23) % 128;
		}
	}

	@Nullable
	public static List<String> toStringList(@Nullable final JSONArray jsonArray) {
		int i = counter;
		branch = (i + 11) % 128;
		if (jsonArray == null) {
			i += 119;
			branch = i % 128;
			return null;
		}
		final List<String> list = toList(jsonArray);
		counter = (branch + 85) % 128;
		return list;
	}

	@Nullable
	private static String truncateString(final Object o, final int n) throws JSONException {
		if (o instanceof JSONObject) {
			counter = (branch + 91) % 128;
			truncateAll((JSONObject) o, n);
			counter = (branch + 5) % 128;
		}
		else if (o instanceof JSONArray) {
			int k = branch + 45;
			counter = k % 128;
			if (k % 2 != 0) {
				truncateArray((JSONArray) o, n);
				throw null;
			}
			truncateArray((JSONArray) o, n);
		}
		else if (o instanceof String) {
			counter = (branch + 43) % 128;
			final String s = (String) o;
			if (s.length() > n) {
				final StringBuilder sb = new StringBuilder().append(s.substring(0, n));
				// For "hello world" with n = 5, the builder holds "hello" and the result comes
				// from the helper given that builder and a decoded string.
				return com.google.android.exoplayer2.b_2.a(decrypt((char) ((ViewConfiguration.getTouchSlop() >> 8) + 57798),
						"\0\0\0\0", "", "",
						KeyEvent.getMaxKeyCode() >> 16), sb);
			}
			branch = (counter + 91) % 128;
			return s;
		}
		return null;
	}

	// Decodes an obfuscated string
	private static String decrypt(char c, String groupId, String initGroupId, String initKey, int code) {
		char[] keyChars = initKey != null ? initKey.toCharArray() : null;
		char[] chars1 = initGroupId != null ? initGroupId.toCharArray() : null;
		char[] groupChars = groupId != null ? groupId.toCharArray() : null;

		// DecoderState.index and current are shared statics, so all decoding is serialized on one
		// lock.
		synchronized (DecoderState.lock) {
			char[] clone1 = chars1.clone();
			char[] clone2 = groupChars.clone();

			clone1[0] = (char) (c ^ clone1[0]);
			clone2[2] += (char) code;

			int length = keyChars.length;

			char[] result = new char[length];

			DecoderState.index = 0;
			while (DecoderState.index < length) {
				int index = DecoderState.index;
				int index2 = (index + 2) % 4;
				int index3 = (index + 3) % 4;

				// Each step mixes slot i mod 4 of the first array with slot (i+2) mod 4 of the
				// second, modulo 65535, then writes new values into slot (i+3) mod 4 of both,
				// feeding later steps.
				int i2 = clone1[index % 4] * 32718;
				char i3 = clone2[index2];
				char next = (char) ((i2 + i3) % 65535);
				DecoderState.current = next;
				clone2[index3] = (char) androidx.compose.foundation.lazy.layout.b_2.a(clone1[index3], 32718, i3, 65535);
				clone1[index3] = next;
				int position = DecoderState.index;
				// The stepped value is XORed with the matching key char and the three static
				// masks.
				result[position] = (char) (next ^ keyChars[position] ^ keyMask ^ intMask ^ charMask);
				DecoderState.index = position + 1;
			}
			return new String(result);
		}
	}

	/**
	 * Reads element p1 of p0; returning null drops that element from mapArray's result.
	 */
	public interface ArrayReader<T> {
		T read(@NonNull final JSONArray p0, final int p1);
	}

	/**
	 * Produces the map value for key p1 of p0; a null result is still stored under the key.
	 */
	public interface ValueMapper<T> {
		T extract(@NonNull final JSONObject p0, @NonNull final String p1);
	}

	@Nullable
	public static <T> Map<String, T> mapValues(@Nullable final JSONObject jsonObject, @NonNull final ValueMapper<T> valueMapper) {
		if (jsonObject == null) {
			int k = branch + 103;
			counter = k % 128;
			if (k % 2 != 0) {
				throw null;
			}
			return null;
		}
		final HashMap<String, T> hashMap = new HashMap<String, T>();
		final Iterator<String> keys = jsonObject.keys();
		branch = (counter + 55) % 128;
		while (keys.hasNext()) {
			counter = (branch + 97) % 128;
			final String s = keys.next();
			hashMap.put(s, valueMapper.extract(jsonObject, s));
		}
		return hashMap;
	}

	@NonNull
	public static Map<String, String> toMap(@NonNull final JSONObject jsonObject) {
		final Map<String, String> mapValues = mapValues(jsonObject, new ValueMapper<String>() {
			@Nullable
			@Override
			public String extract(@NonNull final JSONObject jsonObject, @NonNull final String s) {
				return jsonObject.optString(s, (String) null);
			}
		});
		counter = (branch + 39) % 128;
		return mapValues;
	}
}
