package adpreferences

/** The ad preferences page's look, as the consent fragment factory gives it: the default one. */
class UiConfig
