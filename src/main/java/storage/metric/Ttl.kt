package storage.metric

/**
 * How long a product metric keeps its value: always (reset clears it), for the app's lifetime
 * (reset keeps it), for the process's session (in memory), or for the relay session (stored).
 */
enum class Ttl { Infinite, Lifetime, Session, SessionNs }
