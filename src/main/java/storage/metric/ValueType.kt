package storage.metric

/** The value type of a product metric (the JSON's "Int", "Float" and "String"). */
enum class ValueType { TInt, TDouble, TString }
