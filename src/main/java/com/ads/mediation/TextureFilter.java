/*
 * Filter node that feeds two extra textures and their coordinate sets to a shader alongside the
 * base input. Bitmaps passed to setBitmap2 and setBitmap3 are kept and uploaded later through
 * runOnDraw. onInit looks up the shader locations and queues any kept bitmaps again. onDraw binds
 * both textures to units 3 and 4 and points the extra coordinate attributes at their buffers, and
 * onDestroy deletes the textures.
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextureFilter extends FilterNode {
	
    /**
     * Default vertex shader: passes the position through and copies the xy of all three coordinate
     * attributes into varyings for the fragment shader.
     */
    private static final String VERTEX_SHADER = 
    		"attribute vec4 position;\n" +
    		"attribute vec4 inputTextureCoordinate;\n" +
    		"attribute vec4 inputTextureCoordinate2;\n" +
    		"attribute vec4 inputTextureCoordinate3;\n" +
    		" \n" +
    		"varying vec2 textureCoordinate;\n" +
    		"varying vec2 textureCoordinate2;\n" +
    		"varying vec2 textureCoordinate3;\n" +
    		" \n" +
    		"void main()\n" +
    		"{\n" +
    		"    gl_Position = position;\n" +
    		"    textureCoordinate = inputTextureCoordinate.xy;\n" +
    		"    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
    		"    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
    		"}";
    
    public int texture2Location;
    public int texture3Location;
    public int coordinate2Location;
    public int coordinate3Location;
    /**
     * -1 means no texture has been uploaded yet for that slot.
     */
    public int texture2Id = -1;
    public int texture3Id = -1;
    
    private ByteBuffer coordBuffer2;
    private ByteBuffer coordBuffer3;
    private Bitmap bitmap2;
    private Bitmap bitmap3;
    
	public TextureFilter(String fragmentShader) {		
		this(VERTEX_SHADER, fragmentShader);
	}	
	
	public TextureFilter(String vertexShader, String fragmentShader) {
		super(vertexShader, fragmentShader);
		// The coordinate buffers are built here, so onDraw has coordinates even if initBuffers is
		// never called again.
		initBuffers(Rotation.NORMAL, false, false);
	}
	
	@Override
	public void onInit()
	{
		// The base setup runs before the location lookups below, which read getProgram().
		super.onInit();
		
		coordinate2Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
		texture2Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(coordinate2Location);
        // Queues a kept bitmap again so it is uploaded for the current program.
        if(bitmap2 != null) {
        	setBitmap2(bitmap2);
        }
        
		coordinate3Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate3");
		texture3Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
        GLES20.glEnableVertexAttribArray(coordinate3Location);
        if(bitmap3 != null) {
        	setBitmap3(bitmap3);
        }
	}
	
	public void setBitmap2(final Bitmap bitmap) {
		bitmap2 = bitmap;
		
		runOnDraw(new Runnable() {
			
			@Override
			public void run() {
				// On the first upload, unit 3 is selected before loading; later calls delete the
				// old texture and load a new one. A null or recycled bitmap leaves the current
				// texture as it is.
				if(texture2Id == -1) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
					
					if(bitmap != null && !bitmap.isRecycled()) {
						texture2Id = TextureUtil.loadTexture(bitmap, -1, false);
					}
				} else {
					if(bitmap != null && !bitmap.isRecycled()) {
						GLES20.glDeleteTextures(1, new int[] { texture2Id }, 0);
						texture2Id = TextureUtil.loadTexture(bitmap, -1, false);
					}
				}
			}
			
		});
	}

	public void setBitmap3(final Bitmap bitmap) {
		bitmap3 = bitmap;
		
		runOnDraw(new Runnable() {
			
			@Override
			public void run() {
				if(texture3Id == -1) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
					
					if(bitmap != null && !bitmap.isRecycled()) {
						texture3Id = TextureUtil.loadTexture(bitmap, -1, false);
					}
				} else {
					if(bitmap != null && !bitmap.isRecycled()) {
						GLES20.glDeleteTextures(1, new int[] { texture3Id }, 0);
						texture3Id = TextureUtil.loadTexture(bitmap, -1, false);
					}
				}
			}
			
		});
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Both ids go back to -1, so a later setBitmap2 or setBitmap3 takes the first-upload path.
		GLES20.glDeleteTextures(2, new int[] { texture2Id, texture3Id }, 0);
		texture2Id = -1;
		texture3Id = -1;
	}
	
	@Override
	protected void onDraw()
	{
		// deal with texture 2
	    GLES20.glEnableVertexAttribArray(coordinate2Location);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2Id);
		// Sampler uniforms take the unit index, so the values 3 and 4 must match GL_TEXTURE3 and
		// GL_TEXTURE4 above.
		GLES20.glUniform1i(texture2Location, 3);
		
		// deal with texture 3
		GLES20.glEnableVertexAttribArray(coordinate3Location);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture3Id);
		GLES20.glUniform1i(texture3Location, 4);
		
		// Rewinds both buffers, because glVertexAttribPointer reads from the buffer's current
		// position; each vertex has two tightly packed floats.
		coordBuffer2.position(0);
		coordBuffer3.position(0);
		GLES20.glVertexAttribPointer(coordinate2Location, 2, GLES20.GL_FLOAT, false, 0, coordBuffer2);
		GLES20.glVertexAttribPointer(coordinate3Location, 2, GLES20.GL_FLOAT, false, 0, coordBuffer3);
	}
	
	public void initBuffers(Rotation rotation, boolean flipHorizontal, boolean flipVertical)
	{
		float[] textureCoordinates = TextureCoordUtil.getRotation(rotation, flipHorizontal, flipVertical);
		
        // 32 bytes hold eight floats, four vertices of two components each; a longer coordinate
        // array makes put throw BufferOverflowException. Native byte order is what GL expects for
        // client-side arrays.
        ByteBuffer bb = ByteBuffer.allocateDirect(32);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer ftb = bb.asFloatBuffer();
        ftb.put(textureCoordinates);
        ftb.flip();
        coordBuffer2 = bb;
        
		// The third texture gets the same rotation and flips as the second, in its own buffer.
		textureCoordinates = TextureCoordUtil.getRotation(rotation, flipHorizontal, flipVertical);
		
        bb = ByteBuffer.allocateDirect(32);
        bb.order(ByteOrder.nativeOrder());
        ftb = bb.asFloatBuffer();
        ftb.put(textureCoordinates);
        ftb.flip();
        coordBuffer3 = bb;
	}
}
