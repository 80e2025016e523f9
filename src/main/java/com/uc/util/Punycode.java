/*
 * Converts a host name with non-ASCII labels to ASCII by Punycode-encoding each such label and
 * adding the xn-- prefix. toAsciiDomain splits the name on dots. It encodes each label whose byte
 * length in the platform default charset is greater than its char count, then joins the labels
 * again. encodePunycode writes the basic chars and then each delta as variable-length base-36
 * digits. adapt_digit retunes the bias after each encoded char, and encode_digit maps digits to
 * letters and numbers. Overflow, or a digit outside 0–35, is thrown through sneakyThrow as a
 * checked Exception.
 */
package com.uc.util;

public final class Punycode
{
    /**
     * Punycode parameters. The digit arithmetic below depends on these exact values.
     */
    private static int base = 36;
    private static int tmin = 1;
    private static int tmax = 26;
    private static int skew = 38;
    private static int damp = 700;
    private static int initial_bias = 72;
    private static int initial_n = 128;
    
    public static String toAsciiDomain(String utf8Domain)
    {
        String asciiDomain = null;
        // split drops trailing empty strings, so a final dot is put back below. Empty inner
        // labels, as in a..b, stay empty and are not encoded.
        String[] tokens = utf8Domain.split("\\.");
        if (null != tokens)
        {
            StringBuilder builder = new StringBuilder();
            int i = 0;
            while (i < tokens.length)
            {
                // More bytes than chars means at least one char takes several bytes. For example,
                // bücher has 6 chars but 7 UTF-8 bytes.
                boolean needEncode = null != tokens[i] && tokens[i].length() < tokens[i].getBytes().length;
                String output = needEncode ? "xn--" + encodePunycode(tokens[i]) : tokens[i];
                if (i != tokens.length - 1)
                {
                    builder.append(output + ".");
                }
                else if (utf8Domain.endsWith("."))
                {
                    builder.append(output + ".");
                }
                else
                {
                    builder.append(output);
                }
                i++;
            }
            asciiDomain = builder.toString();
        }
        
        return (null != asciiDomain) ? asciiDomain : utf8Domain;
    }
    
    private static String encodePunycode(String input)
    {
        if (null == input || input.trim().length() == 0)
        {
            return input;
        }
        
        // Initialize the state:
        int n = initial_n;
        int delta = 0;
        int bias = initial_bias;
        StringBuilder output = new StringBuilder();
        // Handle the basic code points:
        int b = 0;
        for (int j = 0; j < input.length(); j++)
        {
            if (input.charAt(j) < initial_n)
            {
                output.append(input.charAt(j));
                b++;
            }
        }
        // For bücher, the basic chars bcher give b = h = 5 and the output starts as bcher-.
        int h = b;
        if (b > 0)
            output.append('-');
        // h is the number of code points that have been handled, b is the
        // number of basic code points.
        while (h < input.length())
        {
            // Find the smallest code point >= n:
            int m = Integer.MAX_VALUE;
            for (int j = 0; j < input.length(); j++)
            {
                if (input.charAt(j) >= n && input.charAt(j) < m)
                {
                    m = input.charAt(j);
                }
            }
            // Rejects the step if adding (m - n) * (h + 1) to delta would go past
            // Integer.MAX_VALUE.
            if ((m - n) > ((Integer.MAX_VALUE - delta) / (h + 1)))
            {
                throw Punycode.<RuntimeException>sneakyThrow(new Exception("OVERFLOW"));
            }
            delta += (m - n) * (h + 1);
            for (int j = 0; j < input.length(); j++)
            {
                char c = input.charAt(j);
                if (c < m)
                {
                    delta++;
                    if (delta == 0)
                    {
                        throw Punycode.<RuntimeException>sneakyThrow(new Exception("OVERFLOW"));
                    }
                }
                if (c == m)
                {
                    // Encode delta as a generalized variable-length integer:
                    int q = delta;
                    int k = base;
                    while (true)
                    {
                        int t = k <= bias ? tmin
                                : (k >= bias + tmax ? tmax : k - bias);
                        if (q < t)
                        {
                            break;
                        }
                        output.append((char) encode_digit(t + (q - t) % (base - t)));
                        q = (q - t) / (base - t);
                        k += base;
                    }
                    output.append((char) encode_digit(q));
                    // The bias is retuned after each encoded char. The first time (h == b) delta
                    // is divided by 700, and later by 2.
                    bias = adapt_digit(delta, h + 1, h == b);
                    delta = 0;
                    h++;
                }
            }
            delta++;
            n = m + 1;
        }
        
        return output.toString();
    }
    
    private static int adapt_digit(int delta, int num_points, boolean firste)
    {
        // Bias adaptation method:
        delta = delta / (firste ? damp : 2);
        delta += delta / num_points;
        int k;
        // The threshold is (35 × 26) / 2 = 455. Each pass divides delta by 35 and adds 36 to k.
        for (k = 0; delta > ((base - tmin) * tmax) / 2; k += base)
        {
            delta = delta / (base - tmin);
        }
        return k + (base - tmin + 1) * delta / (delta + skew);
    }
    
    // Digit encoding method:
    private static int encode_digit(int d)
    {
        // 0–25 map to a–z and 26–35 map to 0–9.
        if (d < 26)
        {
            return d + 'a';
        }
        else if (d < 36)
        {
            return d + '0' - 26;
        }
        else
        {
            throw Punycode.<RuntimeException>sneakyThrow(new Exception("BAD_INPUT"));
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to the erased type parameter lets a checked exception pass without a throws
        // clause. Callers put throw in front only to satisfy the compiler.
        throw (T) thrown;
    }
}
