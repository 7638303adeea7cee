/*
 * Holds the latest abtest params map; reading it before assignment throws.
 */
package app.abtest2

public class AbTestParams {
    public lateinit var params: Map<String, String>
}
