package countdown.format

import org.junit.Assert.assertEquals
import org.junit.Test

class CountdownFormatterTest {

    @Test
    fun eachStepRoundsToItsOwnUnit() {
        assertEquals("7", format(7_400L, TimeStep.STEP_1S))
        assertEquals("7.5", format(7_400L, TimeStep.STEP_05S))
        assertEquals("7.4", format(7_420L, TimeStep.STEP_01S))
        assertEquals("60", format(50_000L, TimeStep.HALF_MINUTE))
    }

    @Test
    fun aRangeThatIsNotForwardIsZero() {
        assertEquals("3", formatRange(1_000L, 4_000L, TimeStep.STEP_1S))
        assertEquals("0", formatRange(500L, 200L, TimeStep.STEP_1S))
        assertEquals("0", formatRange(-1L, 200L, TimeStep.STEP_1S))
    }
}
