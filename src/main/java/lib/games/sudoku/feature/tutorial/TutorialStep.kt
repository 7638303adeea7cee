package lib.games.sudoku.feature.tutorial

import com.lorrafen.sudoku.R

/**
 * The interactive tutorial's steps in the order they are played; settings keep a step by its
 * ordinal. STEP_LSN is level L, lesson S, part N: a cell-touch step (N = 1) is followed by its
 * number step (N = 2). Level 1 plays a row, a column and a block, level 2 a 4x4 board, level 3 a
 * 6x6 board. [title] heads a level's first step only.
 */
enum class TutorialStep(val level: Int, val boardType: TutorialBoardType, val message: Int, val title: Int? = null) {
    STEP_111(1, TutorialBoardType.ROW, R.string.tutor_step_111, R.string.tutor_level_1),
    STEP_121(1, TutorialBoardType.COLUMN, R.string.tutor_step_121),
    STEP_131(1, TutorialBoardType.BLOCK, R.string.tutor_step_131),
    STEP_211(2, TutorialBoardType.BOARD_4x4, R.string.tutor_step_touch, R.string.tutor_level_2),
    STEP_212(2, TutorialBoardType.BOARD_4x4, R.string.tutor_step_row),
    STEP_221(2, TutorialBoardType.BOARD_4x4, R.string.tutor_step_touch),
    STEP_222(2, TutorialBoardType.BOARD_4x4, R.string.tutor_step_column),
    STEP_231(2, TutorialBoardType.BOARD_4x4, R.string.tutor_step_touch),
    STEP_232(2, TutorialBoardType.BOARD_4x4, R.string.tutor_step_block),
    STEP_241(2, TutorialBoardType.BOARD_4x4, R.string.tutor_step_touch),
    STEP_242(2, TutorialBoardType.BOARD_4x4, R.string.tutor_step_row),
    STEP_251(2, TutorialBoardType.BOARD_4x4, R.string.tutor_step_touch),
    STEP_252(2, TutorialBoardType.BOARD_4x4, R.string.tutor_step_column),
    STEP_311(3, TutorialBoardType.BOARD_6x6, R.string.tutor_step_touch, R.string.tutor_level_3),
    STEP_312(3, TutorialBoardType.BOARD_6x6, R.string.tutor_step_row),
    STEP_321(3, TutorialBoardType.BOARD_6x6, R.string.tutor_step_touch),
    STEP_322(3, TutorialBoardType.BOARD_6x6, R.string.tutor_step_column),
    STEP_331(3, TutorialBoardType.BOARD_6x6, R.string.tutor_step_touch),
    STEP_332(3, TutorialBoardType.BOARD_6x6, R.string.tutor_step_block),
    STEP_341(3, TutorialBoardType.BOARD_6x6, R.string.tutor_step_free)
}
