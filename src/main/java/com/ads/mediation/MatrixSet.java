/*
 * Holds the six component matrices that LayerTransform combines into one drawing matrix, each
 * starting as identity. copy, which clone also uses, gives every field its own new Matrix, so
 * postConcat on the copy does not change the original.
 */
package com.ads.mediation;

import android.graphics.Matrix;

public class MatrixSet implements Cloneable {
   public Matrix base;
   public Matrix scale;
   public Matrix rotation;
   public Matrix translation;
   public Matrix flip;
   public Matrix skew;

   public MatrixSet() {
      this.scale = new Matrix();
      this.skew = new Matrix();
      this.rotation = new Matrix();
      this.translation = new Matrix();
      this.flip = new Matrix();
      this.base = new Matrix();
   }

   public Object clone() throws CloneNotSupportedException {
      return this.copy();
   }

   public MatrixSet copy() throws CloneNotSupportedException {
      MatrixSet matrixset = (MatrixSet)super.clone();
      matrixset.base = new Matrix(this.base);
      matrixset.rotation = new Matrix(this.rotation);
      matrixset.translation = new Matrix(this.translation);
      matrixset.scale = new Matrix(this.scale);
      matrixset.flip = new Matrix(this.flip);
      matrixset.skew = new Matrix(this.skew);
      return matrixset;
   }
}
