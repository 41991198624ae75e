/*
 * Loads image assets off the main thread and returns them as drawables. load() answers at once
 * from the shared cache when it holds a live bitmap; otherwise it queues a request and starts or
 * restarts a single worker thread. The worker drains the queue, decodes each asset within size
 * limits taken from the screen, stores it in the cache and posts the listener call through a
 * Handler made with the loader.
 */
package com.mivorio.dev866057.app1008069;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AssetBitmapLoader
{
	private static final String TAG = "com.mivorio.dev866057.app1008069.y";

	/**
	 * Created on the thread that builds the loader, so posted listener calls run on that thread's
	 * looper.
	 */
	private final Handler handler = new Handler();
	private final LoaderRunnable worker;
	final BitmapCache cache;
	private final ArrayList<LoadRequest> queue;
	/**
	 * Weak so the loader does not keep the context alive; once it is collected, uncached requests
	 * are dropped without any callback.
	 */
	private WeakReference<Context> contextRef = null;
	private Thread thread;
	/**
	 * Set by the worker under the queue lock just before it returns on an empty queue; load()
	 * reads it under the same lock to decide on a fresh thread.
	 */
	private boolean exiting = false;
	
	/** Загрузка и декодирование ассетов в фоновом потоке */
	final class LoaderRunnable implements Runnable
		{
			@Override
			public final void run()
			{
				synchronized (this)
				{
					while (true)
					{
						final LoadRequest request;
						// Checked under the lock that load() holds, so a request queued while this
						// thread ends starts a new one instead of waiting for a thread that is gone.
						synchronized (queue)
						{
							exiting = queue.isEmpty();
							if (exiting)
								return;
							request = queue.remove(0);
						}
						if (request == null)
							return;
						// Both checks are needed because a soft entry can be cleared while its key
						// stays; such a path is decoded again.
						if (cache.contains(request.path) && cache.get(request.path) != null)
						{
							handler.post(new Runnable()
							{
								@Override
								public final void run()
								{
									if (request.listener != null)
									{
										// Read again on the handler thread because the soft
										// reference may be cleared between the worker's check and
										// this post.
										final Bitmap bitmap = cache.get(request.path);
										if (bitmap != null)
											request.listener.onLoaded(new BitmapDrawable(bitmap));
									}
								}
							});
						}
						else
						{
							final Context context = contextRef != null? contextRef.get(): null;
							if (context != null)
							{
								try
								{
									InputStream in = context.getResources().getAssets().open(request.path);
									try
									{
										// Limits are taken from the screen once; a size of zero or
										// less leaves the decoder's own limits, while 1080 gives a
										// 1080 by 1080 bound.
										if (!BitmapDecoder.isDimensionsSet())
										{
											int sz = ScreenInfo.getSize();
											if (sz > 0)
											{
												BitmapDecoder.maxHeight = sz;
												BitmapDecoder.maxWidth = sz;
											}
										}
										final Bitmap bitmap = BitmapDecoder.decode(in, BitmapDecoder.getMaxWidth(), BitmapDecoder.getMaxHeight());
										if (bitmap != null)
										{
											// Cached before posting, so a later load() of the same
											// path can get the bitmap directly.
											cache.put(request.path, bitmap);
											final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
											handler.post(new Runnable()
											{
												@Override
												public final void run()
												{
													if (request.listener != null)
														request.listener.onLoaded(drawable);
												}
											}
											);
										}
									}
									finally
									{
										// In finally so the stream is closed even when decoding
										// throws.
										in.close();
									}
									
								}
								catch (IOException ex)
								{
								}
							}
						}
					}
				}
			}
		}

	final class LoadRequest
	{
		final String path;
		final BitmapLoadListener listener;

		public LoadRequest(String path, BitmapLoadListener listener)
			{
				this.path = path;
				this.listener = listener;
			}
	}

	/***
	 * Кэш изображений.
	 */
	protected static interface BitmapCache
	{

		Bitmap get(String key);

		void put(String key, Bitmap bitmap);
		
		boolean contains(String key);

	}


	/**
	 * Внутрипроцессовый кеш из {@link SoftReference}.
	 */
	protected static final class MemoryBitmapCache implements BitmapCache
	{

		/**
		 * Soft references let the collector reclaim bitmaps under memory pressure; the key remains
		 * while its value may turn null.
		 */
		private final HashMap<String, SoftReference<Bitmap>> entries;

		public MemoryBitmapCache()
		{
			this.entries = new HashMap<String, SoftReference<Bitmap>>();
		}

		@Override
		public final synchronized Bitmap get(String key)
		{
			return entries.get(key).get();
		}

		@Override
		public final synchronized void put(String key, Bitmap bitmap)
		{
			entries.put(key, new SoftReference<Bitmap>(bitmap));
		}

		@Override
		public final synchronized boolean contains(String key)
		{
			// Also true for a key whose bitmap was already cleared, so callers check get() for
			// null as well.
			return entries.containsKey(key);
		}

	}

	/** Обратный вызов при завершении чтения */
	public static interface BitmapLoadListener
	{
		void onLoaded(BitmapDrawable image);
	}


	/**
	 * Builds a loader backed by the in-memory soft cache.
	 */
	public static AssetBitmapLoader create(Context context)
	{
		return new AssetBitmapLoader(new MemoryBitmapCache(), context);
	}

	
	private AssetBitmapLoader(BitmapCache cache, Context context)
	{
		this.cache = cache;
		worker = new LoaderRunnable();
		thread = new Thread(worker);
		queue = new ArrayList<LoadRequest>();
		contextRef = new WeakReference<Context>(context);
	}


	public final BitmapDrawable load(String path, BitmapLoadListener listener)
	{
		// On a hit the drawable is returned and the listener is not called; on a miss null is
		// returned and the listener later receives the drawable.
		if (cache.contains(path))
		{
			final Bitmap bitmap = cache.get(path);
			if (bitmap != null)
				return new BitmapDrawable(bitmap);
		}
		final LoadRequest request = new LoadRequest(path, listener);
		synchronized (queue)
		{
			queue.add(request);
			// A Thread can be started only once, so a finished one is replaced by a new thread
			// running the same worker.
			if (thread.getState() == Thread.State.NEW)
				thread.start();
			else if (thread.getState() == Thread.State.TERMINATED || exiting)
			{
				thread = new Thread(worker);
				exiting = false;
				thread.start();
			}
		}
		return null;
	}

}
