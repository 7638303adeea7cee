package seasons

import settings.Complexity

/** The game level that a point of a season map plays. */
class MapPointData(val gameLevelId: Int, val gameComplexity: Complexity, val variant: Int)
