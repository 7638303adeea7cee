/*
 * Works like a try/catch block: it runs a primary expression, and if that throws anything, it runs
 * a fallback with the caught throwable bound under the handler's name. On failure, execute records
 * the primary on the caller's Context3 and pushes this node there before the fallback runs, and
 * shouldStop later checks the context for this node. equals and hashCode use the three parts.
 * toString joins them with separators from decryptText, which keeps its cursor in the shared
 * DecodeState3 fields under DecodeState3.lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.text.AndroidCharacter;
import android.view.ViewConfiguration;

import java.util.HashMap;

public final class FallbackStep extends Expression {
  private final CompositeExpression primary;
  
  private final CompositeExpression fallback;
  
  private final StringLiteral2 handler;
  
  private static char cipherKeyB = 0x15C7;
  
  private static int lastTick = 0;
  
  private static int tick = 1;
  
  private static char cipherKeyA = 0x8F76;
  
  private static char cipherKeyC = 0xDC1F;
  
  private static char cipherKeyD = 0xA01A;
  
  public FallbackStep(CompositeExpression paramInt1, CompositeExpression paramInt2, StringLiteral2 paramStringLiteral21) {
    this.primary = paramInt1;
    this.fallback = paramInt2;
    this.handler = paramStringLiteral21;
  }
  
  // Decodes the packed text two chars at a time with 16 rounds per pair.
  private static String decryptText(String paramString, int paramInt) {
    char[] arrayOfChar = (paramString == null) ? null : paramString.toCharArray();
    synchronized (DecodeState3.lock) {
      char[] arrayOfChar2 = new char[arrayOfChar.length];
      DecodeState3.cursor = 0;
      char[] arrayOfChar1 = new char[2];
      // Each pass reads a char and the one after it, so the input length must be even.
      while (DecodeState3.cursor < arrayOfChar.length) {
        arrayOfChar1[0] = arrayOfChar[DecodeState3.cursor];
        arrayOfChar1[1] = arrayOfChar[DecodeState3.cursor + 1];
        int i = 58224;
        int j = 0;
        while (j < 16) {
          // Sixteen rounds undo the two halves in turn, each mixing the other half, shifted left
          // by 4 and right by 5, with two keys and a running sum; the sum starts at 58224 and
          // drops by 40503 each round, and the char casts keep results to 16 bits.
          arrayOfChar1[1] = (char)(arrayOfChar1[1] - (arrayOfChar1[0] + i ^ (arrayOfChar1[0] << 4) + cipherKeyB ^ (arrayOfChar1[0] >>> 5) + cipherKeyA));
          arrayOfChar1[0] = (char)(arrayOfChar1[0] - ((arrayOfChar1[1] + i ^ (arrayOfChar1[1] << 4) + cipherKeyD) ^ (arrayOfChar1[1] >>> 5) + cipherKeyC));
          i -= 40503;
          j++;
        } 
        arrayOfChar2[DecodeState3.cursor] = arrayOfChar1[0];
        arrayOfChar2[DecodeState3.cursor + 1] = arrayOfChar1[1];
        DecodeState3.cursor += 2;
      }
      // Only the first paramInt chars are returned; a paramInt above the input length makes the
      // String constructor throw.
      return new String(arrayOfChar2, 0, paramInt);
    } 
  }
  
  @Override
  public final boolean equals(Object paramObject) {
    tick = (lastTick + 41) % 128;
    if (this == paramObject)
      return true; 
    // Requires an exact class match, then compares primary, fallback and handler in turn, with
    // null equal to null.
    if (paramObject != null && FallbackStep.class == paramObject.getClass()) {
      FallbackStep localLambdaExpression1 = (FallbackStep)paramObject;
      if (this.primary != null) {
        int i = lastTick + 83;
        tick = i % 128;
        if (i % 2 == 0) {
          boolean bool = this.primary.equals(localLambdaExpression1.primary);
          int v = 24 / 0;
          if (!bool)
            return false; 
        } else if (!this.primary.equals(localLambdaExpression1.primary)) {
          return false;
        } 
      } else if (localLambdaExpression1.primary != null) {
        return false;
      } 
      if (this.fallback != null) {
        if (!this.fallback.equals(localLambdaExpression1.fallback))
          return false; 
      } else if (localLambdaExpression1.fallback != null) {
        return false;
      } 
      if (this.handler != null) {
        tick = (lastTick + 15) % 128;
        return this.handler.equals(localLambdaExpression1.handler);
      } 
      if (localLambdaExpression1.handler == null)
        return true; 
    } 
    return false;
  }
  
  @Override
  public final int hashCode() {
    lastTick = (tick + 99) % 128;
    // Builds (primary*31 + fallback)*31 + handler, with nulls counted as 0; for example, a primary
    // hash of 2 with the others null gives 1922.
    int i = ((this.primary != null) ? this.primary.hashCode() : 0) * 31;
    int j;
    if (this.fallback != null) {
      lastTick = (tick + 23) % 128;
      j = this.fallback.hashCode();
    } else {
      j = 0;
    } 
    i = (i + j) * 31;
    j = 0;
    if (this.handler != null) {
      j = this.handler.hashCode();
    } else {
      tick = (lastTick + 119) % 128;
    } 
    return i + j;
  }
  
  @Override
  public final String toString() {
    String str1 = new StringBuilder().append(decryptText("", (android.os.Process.myPid() >> 22) + 4).intern()).append(this.primary).append(decryptText("", ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 8)).intern()).append(this.handler).append(decryptText("", AndroidCharacter.getMirror('0') - 46).intern()).append(this.fallback).toString();
    int i = lastTick + 7;
    tick = i % 128;
    if (i % 2 == 0) {
      int j = 26 / 0;
    } 
    return str1;
  }
  
  @Override
  public final Result execute(Context3 paramContext3, Context2 paramContext2) {
    Result result;
    try {
      if (this.primary == null)
        return new Result(null);
      // The primary gets a new Context3 built from the caller's context, while the fallback gets
      // one built from the handler map and the caller's context.
      result = this.primary.evaluate(new Context3(paramContext3), paramContext2);
    } catch (Throwable paramThrowable) {
      // Any Throwable lands here, errors included; the primary is recorded on the caller's context
      // whether or not a fallback exists.
      paramContext3.record(this.primary);
      if (this.fallback != null) {
        paramContext3.push(this);
        HashMap<String, Object> hashMap = new HashMap<>();
        if (this.handler != null) {
          // The binding key is the handler's value passed through StringCodec.encode, not the raw
          // text; with no handler the map stays empty and the fallback still runs.
          hashMap.put(StringCodec.encode(this.handler.getValue()), paramThrowable);
          tick = (lastTick + 111) % 128;
        } 
        return this.fallback.evaluate(new Context3(hashMap, paramContext3), paramContext2);
      } 
      // With no fallback, the failure is swallowed and an empty Result is returned.
      return new Result(null);
    } 
    int i = tick + 9;
    lastTick = i % 128;
    if (i % 2 != 0)
      throw null; 
    return result;
  }
  
  @Override
  public final int shouldStop(Context3 paramContext3) {
    int i = tick + 109;
    lastTick = i % 128;
    if (i % 2 != 0) {
      paramContext3.contains(this);
      throw null;
    } 
    // Returns 1 when the context already holds this node; otherwise it uses the primary's length,
    // so the primary must be set.
    if (paramContext3.contains(this)) {
      int m = tick + 27;
      lastTick = m % 128;
      if (m % 2 != 0)
        throw null; 
      return 1;
    } 
    return this.primary.length();
  }
  
  @Override
  public final int length() {
    lastTick = (tick + 3) % 128;
    int i = this.primary.length();
    // Adds the two lengths and subtracts one, so both parts must be non-null; for example, 3 and 2
    // give 4.
    i = this.fallback.length() + i - 1;
    int j = tick + 85;
    lastTick = j % 128;
    if (j % 2 != 0) {
      int k = 63 / 0;
    } 
    return i;
  }
}
