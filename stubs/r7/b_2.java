/*
 * Stand-in for the Firebase encoders' EncodingException: a value could not be encoded.
 */
package r7;

public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
