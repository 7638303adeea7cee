/*
 * Handles a touched cell index on the tutorial board. It acts only on an empty cell that has a
 * matching highlight entry: it disables the number controls, selects the cell and marks its
 * related cells. It then enables only the control for the expected value and attaches a
 * CellTapListener to it. Touches on filled or preset cells, on negative indices or on cells
 * without a highlight change nothing.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.view.View;

import com.sudoku.gui.tutorial.board.TutorialCell;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import lib.games.sudoku.feature.tutorial.TutorialHighlight;

public final class CellSelectHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final TutorialGameFragment fragment;
    public final TutorialBoardView boardView;
    public final TutorialHighlight[] highlights;

    public CellSelectHandler(TutorialGameFragment fragment, TutorialBoardView boardView, TutorialHighlight[] highlights) {
        super(1);
        this.fragment = fragment;
        this.boardView = boardView;
        this.highlights = highlights;
    }

    @Override
    public Unit invoke(Integer o) {
        invoke(((Number) o).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int cellIndex) {
        // Negative indices are ignored, and any other index is used directly on the board's cell
        // array.
        if (0 <= cellIndex) {
            TutorialCell cell = boardView.getCells()[cellIndex];
            // Only empty cells react to touches
            if (0 == cell.getValue() && 0 == cell.getPresetValue()) {
                if (null != highlights) {
                    TutorialHighlight hl = null;
                    // The first highlight entry for this cell is used.
                    for (TutorialHighlight candidate : highlights) {
                        if (candidate.getCellIndex() == cellIndex) {
                            hl = candidate;
                            break;
                        }
                    }
                    if (null != hl) {
                        // All controls are disabled first, so afterwards only the one for hl's
                        // value can be tapped.
                        TutorialGameFragment.access$disableNumberControls(fragment);
                        boardView.clearHighlights();
                        boardView.setSelectedCellIndex(hl.getCellIndex());
                        boardView.setHighlightedCells(hl.getHighlightedCells());
                        View candidateView = TutorialGameFragment.access$findNumberControl(fragment, hl.getValue());
                        if (candidateView != null) {
                            candidateView.setEnabled(true);
                            // The handler is passed on so the tap listener can reach the fragment
                            // and the board view.
                            candidateView.setOnClickListener(new CellTapListener(candidateView, hl, this, cellIndex));
                        }
                        boardView.invalidate();
                    }
                }
            }
        }
    }
}
