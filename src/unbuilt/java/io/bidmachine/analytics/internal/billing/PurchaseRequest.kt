/*
 * Holds eleven private string constants in the companion. Each is decoded from its stored literal
 * on first access and cached after that, so no key is decoded until code in this class reads it.
 */
package io.bidmachine.analytics.internal.billing

import io.bidmachine.analytics.internal.util.decode

internal class PurchaseRequest {

    companion object {

        /**
         * These keys are private to the companion, so only PurchaseRequest can reach them; the
         * default lazy delegate is synchronized, so concurrent first reads decode each one only
         * once.
         */
        private val firstKey: String by lazy {
            "UFJPRFVDVF9UWVBFU19UT19SRVRVUk5fUFJFT1JERVJfT0ZGRVJT".decode()
        }

        private val secondKey: String by lazy {
            "UFJPRFVDVF9UWVBFU19UT19SRVRVUk5fUkVOVF9PRkZFUlM=".decode()
        }

        private val thirdKey: String by lazy {
            "UkVTUE9OU0VfQ09ERQ==".decode()
        }

        private val fourthKey: String by lazy {
            "REVUQUlMU19MSVNU".decode()
        }

        private val fifthKey: String by lazy {
            "SU5BUFBfUFVSQ0hBU0VfREFUQV9MSVNU".decode()
        }

        private val sixthKey: String by lazy {
            "SU5BUFBfUFVSQ0hBU0VfSVRFTV9MSVNU".decode()
        }

        private val seventhKey: String by lazy {
            "U0hPVUxEX1JFVFVSTl9VTkZFVENIRURfUFJPRFVDVFM=".decode()
        }

        private val eighthKey: String by lazy {
            "U0tVX0RFVEFJTFNfUkVTUE9OU0VfRk9STUFU".decode()
        }

        private val ninthKey: String by lazy {
            "aW5hcHA=".decode()
        }

        private val tenthKey: String by lazy {
            "c3Vicw==".decode()
        }

        private val eleventhKey: String by lazy {
            "UFJPRFVDVF9ERVRBSUxT".decode()
        }
    }
}
