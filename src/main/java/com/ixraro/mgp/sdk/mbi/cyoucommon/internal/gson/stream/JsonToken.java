/*
 * Kinds of token a streaming JSON reader reports, including END_DOCUMENT after the last value.
 */
package com.ixraro.mgp.sdk.mbi.cyoucommon.internal.gson.stream;

public enum JsonToken
{
  BEGIN_ARRAY,
  
  END_ARRAY,
  
  BEGIN_OBJECT,
  
  END_OBJECT,
  
  NAME,
  
  STRING,
  
  NUMBER,
  
  BOOLEAN,
  
  NULL,
  
  END_DOCUMENT;
}
