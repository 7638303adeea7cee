/*
 * Marker bound that every consent state type used by the stores must implement.
 */
package consent6

interface ConsentStateMarker
