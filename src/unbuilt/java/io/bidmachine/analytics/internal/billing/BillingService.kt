/*
 * Talks to a remote service over binder by hand. Each call writes an interface token, a leading
 * integer and its arguments into a request Parcel, sends it under a transaction code, and reads
 * back an Int or an optional Bundle. Both the leading integer and the code come from a Version,
 * which selectVersion picks from a ComparableVersion, so callers choose a Version first and pass
 * it to every call. All four calls go through transact, which recycles the request, and each call
 * recycles the reply after reading it.
 */
package io.bidmachine.analytics.internal.billing

import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import io.bidmachine.analytics.internal.util.decode
import io.bidmachine.analytics.internal.version.ComparableVersion

/**
 * Client contract for the remote service; each method takes the Version whose fields give its
 * transaction code and the integer it writes first.
 */
public interface BillingService : IInterface {

    public fun getAll(v: Stub.Version, packageName: kotlin.String?, identifier: kotlin.String?): kotlin.Int
    public fun get(v: Stub.Version, packageName: kotlin.String?, identifier: kotlin.String?, prop: android.os.Bundle): android.os.Bundle?
    public fun put(v: Stub.Version, packageName: kotlin.String?, identifier: kotlin.String?, prop: android.os.Bundle, event: android.os.Bundle): android.os.Bundle?
    public fun remove(v: Stub.Version, element: kotlin.String?, identifier: kotlin.String?, prop: android.os.Bundle): android.os.Bundle?

    public class Stub(
        private val binder: IBinder,
        private val parcelObtainer: () -> Parcel = { Parcel.obtain() }
    ) : BillingService {

        // The copies below change only the leading values of getAll, remove and put, so the
        // transaction codes 1, 11, 9 and 901 and get's leading value 6 are the same in every
        // preset.
        public data class Version(
            // getAll transaction code
            public val minor: Int,
            // value written first by getAll
            public val code: Int,
            // remove transaction code
            public val major: Int,
            // value written first by remove
            public val build: Int,
            // get transaction code
            public val patch: Int,
            // value written first by get
            public val revision: Int,
            // put transaction code
            public val tag: Int,
            // value written first by put
            public val subRevision: Int,
        ) {

            /**
             * Gives Any's identity-based text, not the field listing a data class would generate.
             */
            override fun toString(): String = super.toString()
        }

        public companion object {

            /**
             * Decoded on first access, then reused as the interface token at the head of every
             * request.
             */
            public val descriptor: String by lazy {
                "Y29tLmFuZHJvaWQudmVuZGluZy5iaWxsaW5nLklJbkFwcEJpbGxpbmdTZXJ2aWNl".decode()
            }

            /**
             * selectVersion returns this for any version above every threshold; its leading values
             * are 27 for getAll, 26 for remove, 6 for get and 20 for put.
             */
            public val baseVersion: Version = Version(1, 27, 11, 26, 9, 6, 901, 20)

            /**
             * Each preset copies the previous one and changes only the named fields, so every
             * other value is inherited down the chain.
             */
            public val versionOne: Version = baseVersion.copy(code = 17, build = 9, subRevision = 17)

            public val versionTwo: Version = versionOne

            public val versionThree: Version = versionTwo.copy(code = 19, build = 19)

            public val versionFour: Version = versionThree

            public val versionFive: Version = versionFour.copy(code = 20, subRevision = 20)

            public val versionSix: Version = versionFive

            public val versionSeven: Version = versionSix.copy(code = 21)

            public val versionEight: Version = versionSeven.copy(code = 22)

            public val versionNine: Version = versionEight

            public val versionTen: Version = versionNine

            public val versionEleven: Version = versionTen.copy(code = 23)

            public val versionTwelve: Version = versionEleven.copy(code = 23)

            public val versionThirteen: Version = versionTwelve.copy(code = 25, build = 24)

            public val versionFourteen: Version = versionThirteen.copy(code = 27, build = 26)

            /**
             * Bounds are inclusive and are checked in ascending order, so the first bound not
             * exceeded wins. For example, a version above version601 and at most version610 gives
             * versionSeven, which by the copy chain holds code 21, build 19 and subRevision 20, so
             * getAll writes 21 and transacts with code 1.
             */
            public fun selectVersion(version: ComparableVersion): Version {
                return when {
                    version <= PurchaseRequest.version500 -> versionOne
                    version <= PurchaseRequest.version510 -> versionTwo
                    version <= PurchaseRequest.version520 -> versionThree
                    version <= PurchaseRequest.version521 -> versionFour
                    version <= PurchaseRequest.version600 -> versionFive
                    version <= PurchaseRequest.version601 -> versionSix
                    version <= PurchaseRequest.version610 -> versionSeven
                    version <= PurchaseRequest.version620 -> versionEight
                    version <= PurchaseRequest.version621 -> versionNine
                    version <= PurchaseRequest.version700 -> versionTen
                    version <= PurchaseRequest.version710 -> versionEleven
                    version <= PurchaseRequest.version711 -> versionTwelve
                    version <= PurchaseRequest.version800 -> versionThirteen
                    version <= PurchaseRequest.version810 -> versionFourteen
                    else -> baseVersion
                }
            }
        }

        override fun asBinder(): IBinder = binder

        // The request holds the leading int, the package name and the identifier, and the reply
        // holds one int after its exception header.
        override fun getAll(v: Version, packageName: kotlin.String?, identifier: kotlin.String?): kotlin.Int {
            val data = createRequestParcel().apply {
                writeInt(v.code)
                writeString(packageName)
                writeString(identifier)
            }
            val reply = transact(v.minor, data)
            val result = reply.readInt()
            reply.recycle()
            return result
        }

        override fun get(v: Version, packageName: kotlin.String?, identifier: kotlin.String?, prop: android.os.Bundle): android.os.Bundle? {
            val data = createRequestParcel().apply {
                writeInt(v.revision)
                writeString(packageName)
                writeString(identifier)
                // The null string keeps a fixed slot between the identifier and the Bundle, so the
                // fields stay in the order the receiving side reads them.
                writeString(null)
                writeParcelable(prop)
            }
            val reply = transact(v.patch, data)
            // Bundle.CREATOR is not a ClassLoader, so this calls the private one-argument
            // extension below; a leading 0 flag gives null.
            val result = reply.readParcelable(Bundle.CREATOR) as Bundle?
            reply.recycle()
            return result
        }

        // Unlike get and remove, this writes no null placeholder and sends two Bundles, each with
        // its own presence flag.
        override fun put(v: Version, packageName: kotlin.String?, identifier: kotlin.String?, prop: android.os.Bundle, event: android.os.Bundle): android.os.Bundle? {
            val data = createRequestParcel().apply {
                writeInt(v.subRevision)
                writeString(packageName)
                writeString(identifier)
                writeParcelable(prop)
                writeParcelable(event)
            }
            val reply = transact(v.tag, data)
            val result = reply.readParcelable(Bundle.CREATOR) as Bundle?
            reply.recycle()
            return result
        }

        override fun remove(v: Version, element: kotlin.String?, identifier: kotlin.String?, prop: android.os.Bundle): android.os.Bundle? {
            val data = createRequestParcel().apply {
                writeInt(v.build)
                writeString(element)
                writeString(identifier)
                writeString(null)
                writeParcelable(prop)
            }
            val reply = transact(v.major, data)
            val result = reply.readParcelable(Bundle.CREATOR) as Bundle?
            reply.recycle()
            return result
        }

        // Every request starts with the interface token, so the receiving binder can check it
        // before reading the arguments.
        private fun createRequestParcel(): Parcel {
            return parcelObtainer().apply {
                writeInterfaceToken(descriptor)
            }
        }

        // Writes the presence flag 1 that the readParcelable extension checks, then the body with
        // no special write flags.
        private fun Parcel.writeParcelable(parcelable: Parcelable) {
            writeInt(1)
            parcelable.writeToParcel(this, 0)
        }

        // Recycles the request parcel; the caller recycles the returned reply.
        public fun transact(code: Int, data: Parcel): Parcel {
            val reply = parcelObtainer()
            // If a RuntimeException occurs, including one raised by readException for a remote
            // error, the reply is recycled and the exception rethrown, so a caller holds a reply
            // only on success.
            try {
                binder.transact(code, data, reply, 0)
                // This reads past the exception header, so the caller's next read starts at the
                // result.
                reply.readException()
            } catch (e: RuntimeException) {
                reply.recycle()
                throw e
            } finally {
                data.recycle()
            }
            return reply
        }

        private fun Parcel.readParcelable(creator: Parcelable.Creator<*>): Parcelable? {
            if (readInt() == 0) return null
            return creator.createFromParcel(this) as Parcelable
        }
    }
}
