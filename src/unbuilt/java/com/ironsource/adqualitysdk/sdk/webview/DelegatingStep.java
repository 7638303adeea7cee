/*
 * Wraps one optional node. execute evaluates it against the given contexts, or returns an empty
 * Result when it is absent, and getDelegate hands it out. equals and hashCode depend only on that
 * node. toString builds its text from the node and decoded strings, or returns a decoded string
 * alone when the node is null. decodeChars keeps its cursor, key and chars in the shared
 * DecodeState2 fields, so it runs under DecodeState2.lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DelegatingStep extends Expression {
	private final Node delegate;
	private static int offsetState = 0;
	private static int offsetKey = -1760077769;
	private static short[] shortTable;
	private static int keySeed = 98;
	private static int offsetBase = 116114876;
	private static int cursorSeed = 1;
	private static byte[] byteTable = { 0 };

	public DelegatingStep(Node paramNode) {
		this.delegate = paramNode;
	}

	// Rebuilds a string from the packed tables, each char relative to the previous one.
	private static String decodeChars(short paramShort, int paramInt1, int paramInt2, int paramInt3, byte paramByte) {
		String str;
		synchronized (DecodeState2.lock) {
			StringBuilder localStringBuilder = new StringBuilder();
			// If the length is -1 after adding keySeed, the real length is read from the table at
			// offsetKey + paramInt3, and the flag also moves the cursor start by one.
			int i = (paramInt2 + keySeed == -1) ? 1 : 0;
			paramInt2 += keySeed;
			if (i != 0) {
				// The byte table is used whenever it is set; the short table is read only when the
				// byte table is null.
				if (byteTable != null) {
					paramInt2 = (byte)(byteTable[(offsetKey + paramInt3)] + keySeed);
				} else {
					paramInt2 = (short)(shortTable[(offsetKey + paramInt3)] + keySeed);
				}
			}
			// A length of zero or less gives an empty string.
			if (paramInt2 > 0) {
				DecodeState2.cursor = (paramInt2 - 2 + paramInt3 + offsetKey + i);
				DecodeState2.key = paramByte;
				// The first char comes straight from paramInt1 + offsetBase, with no table read.
				DecodeState2.current = (char)(paramInt1 + offsetBase);
				localStringBuilder.append(DecodeState2.current);
				DecodeState2.previous = DecodeState2.current;
				// Each later char adds (table entry + paramShort) XOR key to the previous char,
				// reading the table backwards; for example, previous 65, entry 3, paramShort 0 and
				// key 1 give 65 + 2 = 67.
				for (DecodeState2.counter = 1; DecodeState2.counter < paramInt2; DecodeState2.counter += 1) {
					if (byteTable != null) {
						DecodeState2.current = (char)(DecodeState2.previous + ((byte)(byteTable[(DecodeState2.cursor--)] + paramShort) ^ DecodeState2.key));
					} else {
						DecodeState2.current = (char)(DecodeState2.previous + ((short)(shortTable[(DecodeState2.cursor--)] + paramShort) ^ DecodeState2.key));
					}
					localStringBuilder.append(DecodeState2.current);
					DecodeState2.previous = DecodeState2.current;
				}
			}
			str = localStringBuilder.toString();
		}
		return str;
	}
	
	@Override
	public boolean equals(Object paramObject)
	{
		if (this == paramObject) {
			return true;
		}
		// The classes must match exactly, so a subclass instance never equals a plain
		// DelegatingStep; the delegates are then compared, with null equal to null.
		if (paramObject != null)
		{
			cursorSeed = ((offsetState + 125) % 128);
			if (cursorSeed % 2 == 0) {
				Class<?> localClass1 = getClass();
				Class<?> localClass2 = paramObject.getClass();
				int v = 51 / 0;
				if (localClass1 != localClass2) {
					return false;
				}
			} else if (getClass() != paramObject.getClass()) {
				return false;
			}
			DelegatingStep localDelegatingStep = ((DelegatingStep)paramObject);
			if (this.delegate != null)
			{
				return this.delegate.equals(localDelegatingStep.delegate);
			}
			if (localDelegatingStep.delegate == null) {
				cursorSeed = ((offsetState + 1) % 128);
				offsetState = ((cursorSeed + 31) % 128);
				if (offsetState % 2 != 0) {
					throw null;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Uses the delegate's hash, or 0 when there is none, which agrees with equals.
		if (this.delegate != null)
		{
			cursorSeed = ((offsetState + 73) % 128);
			return this.delegate.hashCode();
		}
		offsetState = ((cursorSeed + 41) % 128);
		if (offsetState % 2 != 0) {
			throw null;
		}
		return 0;
	}

	@Override
	public String toString() {
		String str;
		cursorSeed = ((offsetState + 69) % 128);
		if (cursorSeed % 2 == 0)
		{
			throw null;
		}
		if (this.delegate != null)
		{
			StringBuilder localStringBuilder = new StringBuilder().append(this.delegate);
			str = decodeChars((short)View.MeasureSpec.getSize(0), Color.alpha(0) - 116114817, -97 - TextUtils.getOffsetAfter("", 0), 1760077769 + (ViewConfiguration.getKeyRepeatDelay() >> 16), (byte)(48 + TextUtils.indexOf("", '0', 0)));
			return com.google.android.exoplayer2.b_2.a(str, localStringBuilder);
		}
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		str = decodeChars((short)(1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)), -116114816 + TextUtils.lastIndexOf("", '0', 0, 0), -98 - (byte)KeyEvent.getModifierMetaStateMask(), 1760077770 + TextUtils.indexOf("", '0', 0, 0), (byte)(46 - TextUtils.lastIndexOf("", '0', 0, 0))).intern();
		offsetState = ((cursorSeed + 53) % 128);
		if (offsetState % 2 != 0) {
			throw null;
		}
		return str;
	}

	@Override
	public Result execute(Context3 paramcontext3, Context2 paramcontext2)
	{
		int i = 73;
		cursorSeed = ((offsetState + 29) % 128);
		// With no delegate there is nothing to run, so an empty Result is returned.
		if (this.delegate != null) {
			cursorSeed = ((offsetState + i) % 128);
			if (cursorSeed % 2 == 0) {
				this.delegate.evaluate(paramcontext3, paramcontext2);
				throw null;
			}
			return this.delegate.evaluate(paramcontext3, paramcontext2);
		}
		return new Result(null);
	}

	public final Node getDelegate()
	{
		int i = offsetState;
		Node localNode = this.delegate;
		cursorSeed = ((i + 83) % 128);
		if (cursorSeed % 2 != 0) {
			return localNode;
		}
		throw null;
	}

}
