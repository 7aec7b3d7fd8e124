package com.borland.dbtools.dsx;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * Stores a collection of previously created icons, providing efficient retrieval of such images for
 * those clients that might otherwise have to load (or create) an icon each time it were requested.
 */
class ImageCache {
    /**
     * Maps resource key strings to loaded icons. Hashtable rejects null keys, so every key passed
     * in must be non-null.
     */
    protected Hashtable imageCache;

    /**
     * Indicates whether a corresponding image for the indicated key is cached.
     */
    public boolean containsImage( String key ) { return imageCache.containsKey( key ); }

    /**
     * Attempts to retrieve a previously cached image identified by some key. If the image
     * does not exist, it will be created and cached along the way.
     */
    public ImageIcon getImage( String key, Component parent ) {
        ImageIcon image = (ImageIcon)imageCache.get( key );
        if ( image == null ) {
            // The key is also resolved as a resource path relative to this class, so it must name
            // a resource visible to this class's loader. The parent component only supplies the
            // toolkit.
            image = new ImageIcon( parent.getToolkit().getImage( getClass().getResource( key ) ) );
            if ( image != null )
                putImage( key, image );
        }

        return image;
    }

    /**
     * Store a corresponding image for the indicated key in the cache.
     */
    public void putImage( String key, ImageIcon image ) { imageCache.put( key, image ); }

    /**
     * Create a cache with the specified default initial capacity.
     */
    public ImageCache() { this( 20 ); }

    /**
     * Create a cache with the specified initial capacity.
     */
    public ImageCache( int initialCapacity ) {
        imageCache = new Hashtable( initialCapacity );
    }
}
