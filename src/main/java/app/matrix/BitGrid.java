/*
 * Holds a byte grid stored as data[y][x], or, with the no-argument constructor, a 16-slot object
 * array. get, set and the grid dump cast data to byte[][], so they assume the width-and-height
 * constructor was used.
 */
package app.matrix;

public final class BitGrid {
   // 0: byte matrix of width x height, 1: plain object storage
   public final int mode;
   public Object[] data;
   public int width;
   public int height;

   public BitGrid() {
      this.mode = 1;
      this.data = new Object[16];
   }

   public BitGrid(int width, int height) {
      this.mode = 0;
      // Rows come first: data[y] is one row of width bytes, so get and set take x, y but index
      // [y][x].
      this.data = new byte[height][width];
      this.width = width;
      this.height = height;
   }

   public final byte get(int x, int y) {
      return ((byte[][])this.data)[y][x];
   }

   /**
    * The value is narrowed to a byte, so 257 is stored as 1 and 255 as -1.
    */
   public final void set(int x, int y, int value) {
      ((byte[][])this.data)[y][x] = (byte)value;
   }

   public final void set(int x, int y, boolean value) {
      ((byte[][])this.data)[y][x] = (byte)(value?1:0);
   }

   @Override
   public final String toString() {
      switch(this.mode) {
      case 0:
         // The capacity is two characters per cell plus two; each row's newline is extra.
         StringBuilder builder = new StringBuilder(this.width * 2 * this.height + 2);

         for(int y = 0; y < this.height; ++y) {
            byte[] row = ((byte[][])this.data)[y];

            for(int x = 0; x < this.width; ++x) {
               byte value = row[x];
               // Each cell prints as " 0" for 0, " 1" for 1 and two spaces for any other value, so
               // every column is two characters wide.
               builder.append(value != 0?(value != 1?"  ":" 1"):" 0");
            }

            builder.append('\n');
         }

         return builder.toString();
      default:
         return super.toString();
      }
   }
}
