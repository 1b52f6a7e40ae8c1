package com.brararia.common.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Object that can be rendered
 */
public abstract class RenderObject implements Renderable {
	private int[] vertexData;
	private byte[] indexData;
	
	/**
	 * Vertices are read as GL_FIXED on this scale: 0.5 is 0x8000 and 2.0 is 0x20000.
	 */
	public int fixedPointOne = 0x10000; // = 1 with 16 fraction bits

    protected int triangleIndexCount;
    protected ByteBuffer triangleIndices;
    
    protected int lineIndexCount;
    protected ByteBuffer lineIndices;
    
    protected IntBuffer vertexBuffer;
    
    private float translateX = 0f;
    private float translateY = 0f;
    private float translateZ = 0f;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float scaleZ = 1f;
    private float rotation = 0f;
    
    private boolean visible = true;
    
    float depth = 1f;
    
    /**
     * initBuffers runs inside this constructor, so subclass overrides and getVertices/getIndices
     * run before subclass field initializers.
     */
    public RenderObject() {
    	setTranslation( 0f, 0f, 0f );
        initBuffers();
    }

    /**
     * @return the depth of the RenderObject
     */
    public final float getDepth() {
            return depth;
    }

    /**
     * Identity equality, so Scene.remove only drops the exact instance that was added.
     */
    public boolean equals( Object o ) {
            return o == this;
    }

    /**
     * Initializes memory buffers for vertex and index data
     */
    protected void initBuffers() {
    	int[] vertices = getVertices();
    	if( vertices != null ) {
    		vertexData = vertices;
    		
            // Uses 4 bytes per int in a direct, native-order buffer that GL can read. For example,
            // 4 vertices of 3 coordinates are 12 ints, or 48 bytes.
            ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
            vbb.order( ByteOrder.nativeOrder());
            vertexBuffer = vbb.asIntBuffer();
            vertexBuffer.put( vertices );
            vertexBuffer.position( 0 );
    	}
    	
        // Indices are read as GL_UNSIGNED_BYTE, so at most 256 vertices are addressable. Index 255
        // is stored as byte -1.
        byte[] indices = getIndices();
        if( indices != null ) {
        	indexData = indices;
        	
        	// With null indices, triangleIndices stays null and no triangles are drawn.
        	triangleIndexCount = indices.length;
        	triangleIndices = ByteBuffer.allocateDirect( indices.length );
        	triangleIndices.put( indices );
        	triangleIndices.position( 0 );
        }
    }

    /**
     * Returns array of vertex elements
     */
    protected abstract int[] getVertices();
    
    /**
     * Returns array of indices for vertices
     */
    protected abstract byte[] getIndices();

    /**
     * Sets depth
     */
    public final void setDepth(float depth) {
            this.depth = depth;
    }

    /**
     * Sets whether the RenderObject should be drawn.
     */
    public final void setVisible(boolean visible) {
            this.visible = visible;
    }

    /**
     * Rotates the RenderObject
     */
    public final void rotate(float degrees) {
            this.rotation += degrees;
    }

    /**
     * Rotates the RenderObject toward a certain point
     */
    public final void rotateToward(float x, float y) {
            // atan2(dx, dy) measures from +Y and is negated for a counter-clockwise Z rotation. A
            // point straight to the right (dx=1, dy=0) gives -90 degrees, turning +Y toward it.
            rotation = (float) -(Math.atan2(x - this.translateX, y - this.translateY) * 180 / Math.PI);
    }

    /**
     * Translates the RenderObject
     */
    public final void setTranslation(float x, float y, float z) {
            this.translateX = x;
            this.translateY = y;
            this.translateZ = z;
    }

    /**
     * Scale object
     */
    public void setScale( float sx, float sy, float sz ) {
            scaleX = sx;
            scaleY = sy;
            scaleZ = sz;
    }

    /**
     * If the RenderObject is visible, then it is drawn.
     */
    public final void draw(GL10 gl) {
            if (!visible)
                    return;

            if(translateX == 0 && translateY == 0 && translateZ == 0
                            && rotation == 0
                            && scaleX == 1 && scaleY == 1 && scaleZ == 1) {
                    // Avoid pushing/popping matrixes if the RenderObject doesn't do any transformations.
                    drawElements(gl);
            } else {
                    // GL applies these in reverse call order, so vertices are scaled, then rotated
                    // about Z, then translated.
                    gl.glPushMatrix();
                    gl.glTranslatef(translateX, translateY, translateZ);
                    gl.glRotatef(rotation, 0, 0, 1f);
                    gl.glScalef(scaleX, scaleY, scaleZ);
                    drawElements(gl);
                    gl.glPopMatrix();
            }
    }

    /**
     * Draw vertex and other elements
     */
    protected void drawElements(GL10 gl) {
            // Client state is enabled and disabled around each draw so the next object does not
            // inherit this vertex array.
            gl.glEnableClientState( GL11.GL_VERTEX_ARRAY );
            gl.glFrontFace( GL11.GL_CCW );
            
            applyVertexPointer( gl );
            
            if( triangleIndices != null ) {
            	gl.glDrawElements( GL11.GL_TRIANGLES, triangleIndexCount, GL11.GL_UNSIGNED_BYTE, triangleIndices );
            }
            
            // Lines are drawn as index pairs. This class never fills lineIndices, so only
            // subclasses that set them draw lines.
            if( lineIndices != null ) {
            	gl.glDrawElements( GL11.GL_LINES, lineIndexCount, GL11.GL_UNSIGNED_BYTE, lineIndices );
            }
            
            gl.glDisableClientState( GL11.GL_VERTEX_ARRAY );
    }
    
    /**
     * Assigns the array of vertices to the GL pipeline
     */
    protected void applyVertexPointer( GL10 gl ) {
    	// 3 fixed-point coordinates per vertex, tightly packed (stride 0).
    	gl.glVertexPointer( 3, GL11.GL_FIXED, 0, vertexBuffer );
    }
}
