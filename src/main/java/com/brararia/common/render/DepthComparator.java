/*
 * Orders renderables by ascending depth, so a sort puts the smallest depth first; equal depths
 * compare as 0.
 */
package com.brararia.common.render;

import java.util.Comparator;

final class DepthComparator implements Comparator<Renderable> {
        final Scene scene;

        DepthComparator( Scene scene ) {
                this.scene = scene;
        }

        public final int compare( Renderable r1, Renderable r2 ) {
        	
        	return (r1.getDepth() > r2.getDepth() ? 1 : (r1.getDepth() < r2.getDepth() ? -1 : 0));
        }
}
