package country

/** Receives the country that the program's server reports for this device. */
typealias CountryCallback = (String) -> Unit
