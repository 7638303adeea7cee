/*
 * Runs a loop node like a for loop. The init step runs once, the check runs before each pass, then
 * the body runs, then the retry step. execute sets this order and uses runStep for the optional
 * init and retry steps. It evaluates the check and the body directly. equals, hashCode and
 * toString use the same four parts. toString joins them with separators from decodeText, which
 * keeps its working words in the shared CipherState fields under CipherState.lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class ChainLoopStep extends Expression {
	private final Node checkStep;
	private final Node initStep;
	private final Node retryStep;
	/**
	 * This is the loop body; execute and length use it with no null check, so a loop that runs
	 * needs it set.
	 */
	private final Expression nextStep;
	private static int lastCounter = 0;
	private static int[] keyTable = {};
	private static int counter = 1;

	public ChainLoopStep(Node localNode1, Node localNode2, Node localNode3, Expression localExpression) {
		this.initStep = localNode1;
		this.checkStep = localNode2;
		this.retryStep = localNode3;
		this.nextStep = localExpression;
	}

	/**
	 * Evaluates a step that may be absent; a null step gives an empty Result instead of failing,
	 * which lets the init and retry steps be left out.
	 */
	private static Result runStep(Node paramNode, Context3 paramcontext3, Context2 paramcontext2) {
		lastCounter = (counter + 89) % 128;
		if (lastCounter % 2 != 0) {
			throw null;
		}
		if (paramNode != null) {
			lastCounter = (counter + 93) % 128;
			if (lastCounter % 2 != 0) {
				Result result = paramNode.evaluate(paramcontext3, paramcontext2);
				int v = 51 / 0;
				return result;
			}
			return paramNode.evaluate(paramcontext3, paramcontext2);
		}
		return new Result(null);
	}

	@Override
	public final boolean equals(Object paramObject) {
		if (this == paramObject) {
			return true;
		}
		// Only an exact ChainLoopStep can match; the four parts are then compared in order, and
		// two null parts count as equal.
		if ((paramObject != null) && (ChainLoopStep.class == paramObject.getClass())) {
			ChainLoopStep other = (ChainLoopStep) paramObject;
			if (this.initStep != null) {
				if (!this.initStep.equals(other.initStep)) {
					return false;
				}
			} else if (other.initStep != null) {
				return false;
			}
			if (this.checkStep != null) {
				if (!this.checkStep.equals(other.checkStep)) {
					return false;
				}
			} else if (other.checkStep != null) {
				return false;
			}
			if (this.retryStep != null) {
				if (!this.retryStep.equals(other.retryStep)) {
					return false;
				}
			} else if (other.retryStep != null) {
				return false;
			}
			if (this.nextStep != null) {
				this.counter = ((this.lastCounter + 13) % 128);
				return this.nextStep.equals(other.nextStep);
			}
			if (other.nextStep == null) {
				this.lastCounter = ((this.counter + 89) % 128);
				return true;
			}
			this.counter = ((this.lastCounter + 7) % 128);
			if (this.counter % 2 == 0) {
				throw null;
			}
			return false;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int j = 0;
		int i;
		if (this.initStep != null) {
			i = this.initStep.hashCode();
		} else {
			i = 0;
		}
		// Builds ((init*31 + check)*31 + retry)*31 + next, with a null part counted as 0; for
		// example, an init hash of 1 with every other part null gives 29791.
		i *= 31;
		int k;
		if (this.checkStep != null) {
			counter = ((lastCounter + 49) % 128);
			if (counter % 2 == 0) {
				k = this.checkStep.hashCode();
				int v = 80 / 0;
			} else {
				k = this.checkStep.hashCode();
			}
		} else {
			k = 0;
		}
		i = (i + k) * 31;
		if (this.retryStep != null) {
			k = this.retryStep.hashCode();
		} else {
			k = 0;
		}
		k = (i + k) * 31;
		if (this.nextStep != null) {
			j = this.nextStep.hashCode();
		} else {
			this.lastCounter = ((this.counter + 105) % 128);
		}
		return k + j;
	}

	@Override
	public final String toString() {
		StringBuilder localStringBuilder = new StringBuilder();
		String str1 = decodeText(new int[] {}, 5 - ExpandableListView.getPackedPositionGroup(0L)).intern();
		localStringBuilder.append(str1);
		if (this.initStep != null) {
			localStringBuilder.append(this.initStep);
			this.counter = ((this.lastCounter + 73) % 128);
		}
		str1 = decodeText(new int[] {}, View.combineMeasuredStates(0, 0) + 2).intern();
		localStringBuilder.append(str1);
		localStringBuilder.append(this.checkStep);
		long elapsedRealtime = SystemClock.elapsedRealtime();
		// The length is 3 minus the sign of the time since boot, so once that clock is positive, 2
		// of the 4 decoded chars are kept.
		String str2 = decodeText(new int[] { -897516107, 1216208209 }, 3 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern();
		localStringBuilder.append(str2);
		if (this.retryStep != null) {
			this.lastCounter = ((this.counter + 105) % 128);
			localStringBuilder.append(this.retryStep);
		}
		str1 = decodeText(new int[] {}, 2 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern();
		localStringBuilder.append(str1);
		String str3 = localStringBuilder.append(this.nextStep).toString();
		this.lastCounter = ((this.counter + 49) % 128);
		if (this.lastCounter % 2 != 0) {
			throw null;
		}
		return str3;
	}

	@Override
	public final Result execute(Context3 paramcontext3, Context2 paramcontext2) {
		runStep(this.initStep, paramcontext3, paramcontext2);
		for (;;) {
			// The loop ends as soon as the check result does not report continue, so the body may
			// run zero times.
			if (!this.checkStep.evaluate(paramcontext3, paramcontext2).isContinue()) {
				break;
			}
			this.counter = ((this.lastCounter + 101) % 128);
			if (this.counter % 2 == 0) {
				this.nextStep.evaluate(paramcontext3, paramcontext2).isStop();
				throw null;
			}
			Result localResult = this.nextStep.evaluate(paramcontext3, paramcontext2);
			// A stop result from the body ends the loop without running the retry step.
			if (localResult.isStop()) {
				break;
			}
			// A result that carries a value leaves the loop at once and goes back to the caller
			// unchanged.
			if (localResult.hasValue()) {
				this.lastCounter = ((this.counter + 25) % 128);
				return localResult;
			}
			// Retry runs only after a body pass that neither stopped nor gave a value, and control
			// then returns to the check.
			runStep(this.retryStep, paramcontext3, paramcontext2);
		}
		return new Result(null);
	}

	// Decodes packed string data block by block with the shared key table.
	private static String decodeText(int[] paramArrayOfInt, int paramInt) {
		synchronized (CipherState.lock) {
			char[] arrayOfChar1 = new char[4];
			char[] arrayOfChar2 = new char[paramArrayOfInt.length << 1];
			// Works on a copy of the key table, so the reversals below never change the shared
			// table.
			int[] arrayOfInt = (int[])keyTable.clone();
			CipherState.blockIndex = 0;
			// Each pass reads ints k and k+1 and writes output chars 2k to 2k+3, so the input
			// length must be even.
			while (CipherState.blockIndex < paramArrayOfInt.length) {
				arrayOfChar1[0] = ((char)(paramArrayOfInt[CipherState.blockIndex] >> 16));
				arrayOfChar1[1] = ((char)paramArrayOfInt[CipherState.blockIndex]);
				arrayOfChar1[2] = ((char)(paramArrayOfInt[(CipherState.blockIndex + 1)] >> 16));
				arrayOfChar1[3] = ((char)paramArrayOfInt[(CipherState.blockIndex + 1)]);
				CipherState.leftWord = ((arrayOfChar1[0] << '\020') + arrayOfChar1[1]);
				CipherState.rightWord = ((arrayOfChar1[2] << '\020') + arrayOfChar1[3]);
				// The key order is reversed for this block and reversed back after it, so every
				// block starts from the same order.
				CipherState.reverse(arrayOfInt);
				// Each of the sixteen rounds mixes a key word into left, feeds left through
				// substitute into right, then swaps the halves.
				for (int i = 0; i < 16; i++)
				{
					CipherState.leftWord ^= arrayOfInt[i];
					CipherState.rightWord = (CipherState.substitute(CipherState.leftWord) ^ CipherState.rightWord);
					int j = CipherState.leftWord;
					CipherState.leftWord = CipherState.rightWord;
					CipherState.rightWord = j;
				}
				// Undoes the last swap, then applies key words 16 and 17, so the table needs at
				// least 18 entries whenever a block is read.
				int i = CipherState.leftWord;
				CipherState.leftWord = CipherState.rightWord;
				CipherState.rightWord = i;
				CipherState.rightWord ^= arrayOfInt[16];
				CipherState.leftWord ^= arrayOfInt[17];
				arrayOfChar1[0] = ((char)(CipherState.leftWord >>> 16));
				arrayOfChar1[1] = ((char)CipherState.leftWord);
				arrayOfChar1[2] = ((char)(CipherState.rightWord >>> 16));
				arrayOfChar1[3] = ((char)CipherState.rightWord);
				CipherState.reverse(arrayOfInt);
				arrayOfChar2[(CipherState.blockIndex << 1)] = arrayOfChar1[0];
				arrayOfChar2[((CipherState.blockIndex << 1) + 1)] = arrayOfChar1[1];
				arrayOfChar2[((CipherState.blockIndex << 1) + 2)] = arrayOfChar1[2];
				arrayOfChar2[((CipherState.blockIndex << 1) + 3)] = arrayOfChar1[3];
				CipherState.blockIndex += 2;
			}
			// Only the first paramInt chars are kept; a count above twice the input length makes
			// the String constructor throw.
			return new String(arrayOfChar2, 0, paramInt);
		}
	}

	@Override
	public final int length()
	{
		lastCounter = ((counter + 79) % 128);
		if (lastCounter % 2 != 0)
		{
			this.nextStep.length();
			throw null;
		}
		// Reports only the body's length; the init, check and retry steps are not counted.
		return nextStep.length();
	}

}
