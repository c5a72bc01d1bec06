/*
 * Builds a Handler for a given Looper, preferring an asynchronous one. On API 28 and above it
 * calls the static Handler.createAsync by reflection. Below that it looks up the (Looper,
 * Callback, Boolean) constructor and calls it with async set to true, or falls back to a plain
 * Handler(this) when that constructor is missing.
 */
package handlers

import android.os.Build
import android.os.Handler
import android.os.Looper

object HandlerFactory
{
	// runCatching turns any exception thrown while creating the handler into a null holder.
	private val HANDLER_HOLDER = runCatching {
		HandlerHolder(
			Looper.getMainLooper().createHandler(),
			null,
			false,
		)
	}
		.getOrNull()

	@Suppress("DEPRECATION")
	fun Looper.createHandler(): Handler = when
	{
		// invoke gets null as its receiver because createAsync is a static method.
		Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler::class.java.getDeclaredMethod(
			"createAsync",
			Looper::class.java,
		).invoke(
			null,
			this,
		) as Handler
		else -> when (
			val handlerConstructor = try
			{
				Handler::class.java.getDeclaredConstructor(
					Looper::class.java,
					Handler.Callback::class.java,
					Boolean::class.java,
				)
			}
			catch (exception: NoSuchMethodException)
			{
				// Only a missing constructor is caught here; exceptions from newInstance are not
				// caught in this function.
				null
			}
		)
		{
			null -> Handler(this)
			else -> handlerConstructor.newInstance(
				this,
				null,
				true,
			)
		}
	}
}
