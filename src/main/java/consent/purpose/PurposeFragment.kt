package consent.purpose

/** The purpose learn-more page: the fragment factory's name for the page the navigator opens. */
internal typealias PurposeFragment = LearnMoreFragment
