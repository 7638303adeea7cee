package abtest

/**
 * One of the game's A/B tests, by the name that the config's ab groups give it; [T] is the kind of
 * value its groups set.
 */
abstract class AbTest<T>(val name: String)
