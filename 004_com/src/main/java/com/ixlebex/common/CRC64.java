package com.ixlebex.common;

/**
 * Implementation of the CRC-64 algorithm.
 * 
 * This implementation uses the reflected form of the ISO polynomial
 * (x64 + x4 + x3 + x + 1) with a table-driven, byte-at-a-time update.
 */
public final class CRC64
{
  /** This is the hex value for the 64-bit CRC algorithm.  */
  private static final long POLY64REV = 0xd800000000000000L;

  /**
   * Each entry is the index byte shifted right eight times, XOR-ing in the reflected polynomial
   * whenever a set bit drops off the low end.
   */
  private static final long[] LOOKUPTABLE;
  
  static
  {
    LOOKUPTABLE = new long[0x100];
    for (int i = 0; i < 0x100; i++)
    {
      long v = i;
      for (int j = 0; j < 8; j++)
      {
        if ((v & 1) == 1)
            v = (v >>> 1) ^ POLY64REV;
        else
            v = (v >>> 1);
      }
      LOOKUPTABLE[i] = v;
    }
  }

  // the class is non-instantiatable
  private CRC64()
  {
    super();
  }

  /**
   * Calculate the CRC64 for a single data byte.
   * @param sum The running CRC64 value.
   * @param data The byte to update the CRC64 with.
   * @return The CRC64 value with the byte applied.
   */
  public static long update(long sum, byte data)
  {
    // The byte is sign-extended to int, but the 0xff mask keeps only the low eight bits of sum XOR
    // data, so the index is always 0..255.
    int lookupidx = ((int) sum ^ data) & 0xff;
    sum = (sum >>> 8) ^ LOOKUPTABLE[lookupidx];
    return sum;
  }

  /** 
   * Calculate the CRC64 for the byte array. 
   * @param sum The cumulative sum of the CRC64 value.
   * @param data The byte array to update the CRC with.
   * @return The CRC64 for the array.
   */
  public static long update(long sum, byte[] data)
  {
    // No initial or final XOR is applied, so the caller chooses the seed and gets the raw register
    // back.
    for (byte b : data)
    {
      sum = update(sum, b);
    }
    return sum;
  }
}
