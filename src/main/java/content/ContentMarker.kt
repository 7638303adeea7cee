/*
 * Holds the marker interface ContentMarker, which declares no members.
 */
package content

interface ContentMarker
