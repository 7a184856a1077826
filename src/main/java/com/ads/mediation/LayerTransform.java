/*
 * Builds a layer's drawing matrix from six component matrices kept in a MatrixSet and uses it for
 * hit testing and drawing. computeMatrix applies skew, flip, rotation and base about the layer's
 * centre, then scale and translation in screen space. For "fordiy" layers it also caps the overall
 * scale at the layer's maxScaleX by shrinking the rotation matrix. drawLayer and drawZoomed write
 * the result into the layer's transform before its draw; drawZoomed's changes to scale and
 * rotation persist. referenceWidth/referenceHeight are shared statics that ImageLayer reads for
 * its scale limits.
 */
package com.ads.mediation;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class LayerTransform extends TouchableView implements Cloneable {
   public static float referenceWidth;
   public static float referenceHeight;
   private ImageLayer layer;
   private MatrixSet matrices;
   private Boolean applied;
   /**
    * Reused buffer for the nine matrix entries read in computeMatrix.
    */
   float[] scratchValues = new float[9];

   public Object clone() throws CloneNotSupportedException {
      return this.copyTransform();
   }

   /**
    * Width and height are copied from the layer at this point; call refreshSize after the layer's
    * bitmap changes size.
    */
   public LayerTransform(ImageLayer imagelayer) {
      this.layer = imagelayer;
      this.width = (float)imagelayer.getWidth();
      this.height = (float)imagelayer.getHeight();
      this.initMatrices();
   }

   public ImageLayer getLayer() {
      return this.layer;
   }

   /**
    * Keeps the existing matrices.
    */
   public void setLayer(ImageLayer imagelayer) {
      this.layer = imagelayer;
      this.width = (float)imagelayer.getWidth();
      this.height = (float)imagelayer.getHeight();
   }

   public MatrixSet getMatrices() {
      return this.matrices;
   }

   public void setMatrices(MatrixSet matrixset) {
      this.matrices = matrixset;
   }

   public Boolean getApplied() {
      return this.applied;
   }

   public void setApplied(Boolean flag) {
      this.applied = flag;
   }

   public void refreshSize() {
      this.width = (float)this.layer.getWidth();
      this.height = (float)this.layer.getHeight();
   }

   /**
    * Shallow copy that keeps the same layer but gets a fresh identity MatrixSet, so the copy
    * starts untransformed instead of sharing the original's matrices.
    */
   public LayerTransform copyTransform() throws CloneNotSupportedException {
      LayerTransform layertransform = (LayerTransform)super.clone();
      layertransform.matrices = new MatrixSet();
      return layertransform;
   }

   /**
    * Matrices are created only when a layer is present.
    */
   protected void initMatrices() {
      if(this.layer != null) {
         this.matrices = new MatrixSet();
      }

   }

   public Matrix getBase() {
      return this.matrices.base;
   }

   public void setBase(Matrix matrix) {
      this.matrices.base = matrix;
   }

   public Matrix getRotation() {
      return this.matrices.rotation;
   }

   /**
    * postConcat accumulates onto the stored matrix, whereas the set* methods replace the matrix
    * object.
    */
   public void applyRotation(Matrix matrix) {
      this.matrices.rotation.postConcat(matrix);
   }

   public Matrix getTranslation() {
      return this.matrices.translation;
   }

   public void setTranslation(Matrix matrix) {
      this.matrices.translation = matrix;
   }

   public Matrix getScale() {
      return this.matrices.scale;
   }

   public void applyScale(Matrix matrix) {
      this.matrices.scale.postConcat(matrix);
   }

   public Matrix getFlip() {
      return this.matrices.flip;
   }

   public void setFlip(Matrix matrix) {
      this.matrices.flip = matrix;
   }

   public Matrix getSkew() {
      return this.matrices.skew;
   }

   public void applySkew(Matrix matrix) {
      this.matrices.skew.postConcat(matrix);
   }

   /**
    * Read as steps applied to a point: move the centre to the origin, then base, rotation, flip,
    * skew, move back, scale, translation. E.g. for a 100×50 layer the point (50,25) goes to the
    * origin, so rotation and flip pivot on the centre.
    */
   public Matrix computeMatrix() {
      Matrix matrix = new Matrix();
      matrix.setTranslate(this.width / 2.0F, this.height / 2.0F);
      matrix.preConcat(this.getSkew());
      matrix.preConcat(this.getFlip());
      matrix.preConcat(this.getRotation());
      matrix.preConcat(this.getBase());
      matrix.preTranslate(-this.width / 2.0F, -this.height / 2.0F);
      matrix.postConcat(this.getScale());
      matrix.postConcat(this.getTranslation());

      // DIY layers are limited to maxScaleX; an oversized scale is folded back into the rotation matrix
      if(this.layer.type.equals("fordiy")) {
         // Each hypot is the length of a transformed unit axis, i.e. that axis's scale factor;
         // e.g. entries 3 and 4 give 5. The larger factor is compared with the limit.
         matrix.getValues(this.scratchValues);
         float y = (float)Math.max(Math.hypot(this.scratchValues[Matrix.MSCALE_X], this.scratchValues[Matrix.MSKEW_Y]), Math.hypot(this.scratchValues[Matrix.MSKEW_X], this.scratchValues[Matrix.MSCALE_Y]));
         float x = (float)Math.min(Math.hypot(this.scratchValues[Matrix.MSCALE_X], this.scratchValues[Matrix.MSKEW_Y]), Math.hypot(this.scratchValues[Matrix.MSKEW_X], this.scratchValues[Matrix.MSCALE_Y]));
         y = Math.abs(y);
         // Over the limit, the uniform factor maxScaleX / y is folded into the rotation matrix and
         // the matrix is rebuilt; e.g. y 4 with limit 2 scales the rotation by 0.5. The change is
         // stored, so later calls start from the capped value.
         if (y > this.layer.maxScaleX) {

            float diffX = 1.0F;
            float diffY = 1.0F;
            if (y > this.layer.maxScaleX) {
               diffX = this.layer.maxScaleX / y;
               diffY = diffX;
            }

            Matrix maxRotateMatrix = new Matrix();
            maxRotateMatrix.postScale(diffX, diffY);
            applyRotation(maxRotateMatrix);

            matrix.reset();
            matrix.setTranslate(this.width / 2.0F, this.height / 2.0F);
            matrix.preConcat(this.getSkew());
            matrix.preConcat(this.getFlip());
            matrix.preConcat(this.getRotation());
            matrix.preConcat(this.getBase());
            matrix.preTranslate(-this.width / 2.0F, -this.height / 2.0F);
            matrix.postConcat(this.getScale());
            matrix.postConcat(this.getTranslation());
         }
      }

      return matrix;
   }

   /**
    * Maps the point back through the inverse into layer space and tests it against the
    * untransformed bounds. A non-invertible matrix, such as one with zero scale, reports no hit.
    * Because it calls computeMatrix, it can also apply the fordiy cap.
    */
   public boolean containsPoint(float f, float f1) {
      Matrix matrix = new Matrix();
      if(!this.computeMatrix().invert(matrix)) {
         return false;
      } else {
         float af[] = new float[]{f, f1};
         matrix.mapPoints(af);
         RectF rectf = new RectF(0.0F, 0.0F, this.width, this.height);
         return rectf.contains(af[0], af[1]);
      }
   }

   /**
    * For fordiy layers, a pending recentre shift is post-concatenated into the scale matrix once
    * and then cleared on the layer.
    */
   public void drawLayer(Canvas canvas) {
      if(this.visible) {
         if(this.layer.type.equals("fordiy")) {
            if(this.layer.isNeedsRecenter()) {
               Matrix recenterMatrix = new Matrix();
               recenterMatrix.postTranslate(this.layer.getShiftX(), this.layer.getShiftY());
               this.applyScale(recenterMatrix);
               this.layer.setNeedsRecenter(false);
            }

         }
         this.layer.transform = computeMatrix();
         this.layer.draw(canvas);
      }

   }

   /**
    * Redraws a layer laid out for drawableWidth×drawableHeight onto a width×height canvas. The
    * factor is the square root of the area ratio: 200×100 drawn at 400×200 gives 2. The centre
    * moves proportionally, e.g. x 50 to 100, and rotation is scaled by the factor; both edits stay
    * stored.
    */
   public void drawZoomed(Canvas canvas, float drawableWidth, float drawableHeight,float width, float height) {
      if(this.visible) {
         float scaleFactor = (float)Math.sqrt((double)((width * height) / (drawableWidth * drawableHeight)));
         float[] scalePointSrc = new float[]{0.0F,0.0f};
         Matrix matrix = this.computeMatrix();
         scalePointSrc[0] = this.width / 2.0F;
         scalePointSrc[1] = this.height / 2.0F;
         matrix.mapPoints(scalePointSrc);
         float X = scalePointSrc[0];
         float Y = scalePointSrc[1];
         float shrink_in_x = X / drawableWidth;
         float shrink_in_y = Y / drawableHeight;
         float expand_to_x = shrink_in_x * width;
         float expand_to_y = shrink_in_y * height;
         this.getScale().postTranslate(expand_to_x - X, expand_to_y - Y);

         this.getRotation().postScale(scaleFactor, scaleFactor);

         this.layer.transform = computeMatrix();
         this.layer.draw(canvas);
      }

   }
}
