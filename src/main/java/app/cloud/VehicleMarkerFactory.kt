/*
 * Builds map marker bitmaps for a vehicle. It decodes a vehicle drawable and rotates it by the
 * bearing. When the plate string is not empty, it draws a text label offscreen from an inflated
 * layout and stacks that label under the rotated icon. createVehicleMarker drives this flow, and
 * renderPlateLabel is public so it can also be called alone.
 */
package app.cloud

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorletro.idvr.R

class VehicleMarkerFactory {

	/**
	 * The result is as wide as the wider input and as tall as both together. Each image is centred
	 * horizontally, and the bottom one starts at the top one's height. Example: a top of 40x60 and
	 * a bottom of 100x20 give 100x80, with the top drawn at x=30. A null topImage throws at the
	 * !!.
	 */
	private fun stackVertically(topImage: Bitmap?, bottomImage: Bitmap): Bitmap {
		val height = topImage!!.height + bottomImage.height
		val width = if (topImage.width > bottomImage.width) topImage.width else bottomImage.width
		val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(result)
		canvas.drawBitmap(topImage, (width - topImage.width) * 1.0f / 2, 0f, null)
		canvas.drawBitmap(bottomImage, (width - bottomImage.width) * 1.0f / 2, topImage.height * 1.0f, null)
		return result
	}

	private fun getVehicleIconRes(): Int {
		return R.drawable.ic_vehicle_map_on
	}

	fun createVehicleMarker(context: Context, plate: String, bearing: Int): Bitmap {
		// vehicle icon
		val resId = getVehicleIconRes()
		val source = BitmapFactory.decodeResource(context.resources, resId)
		val matrix = Matrix()
		matrix.postRotate(1.0f * bearing)
		// With a rotation matrix, the new bitmap takes the rotated bounding box, so at bearings
		// that are not right angles the icon grows larger than the source.
		var vehicleIcon = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
		// concat with plate
		if (plate.isNotEmpty()) {
			val plateIcon = renderPlateLabel(context, plate)
			vehicleIcon = stackVertically(vehicleIcon, plateIcon)
		}
		return vehicleIcon
	}

	fun renderPlateLabel(context: Context, plate: String): Bitmap {
		val viewGroup = LayoutInflater.from(context).inflate(R.layout.label_vehicle, null) as ViewGroup
		val textView = viewGroup.getChildAt(0) as TextView
		textView.text = plate
		// UNSPECIFIED lets the label take its natural size. layout must run after measure and
		// before draw, so the view has bounds to paint into.
		val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
		viewGroup.measure(measureSpec, measureSpec)
		val measuredWidth = viewGroup.measuredWidth
		val measuredHeight = viewGroup.measuredHeight
		viewGroup.layout(0, 0, measuredWidth, measuredHeight)
		val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
		bitmap.eraseColor(Color.TRANSPARENT)
		val canvas = Canvas(bitmap)
		viewGroup.draw(canvas)
		return bitmap
	}
}
