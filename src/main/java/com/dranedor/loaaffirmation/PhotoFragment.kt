/*
 * Displays one zoomable photo loaded with Picasso. newInstance stores two strings in the
 * fragment's arguments. onCreate reads them back and gets MyViewModel through MyFactory.
 * onViewCreated then builds the image URL from the view model's photolink prefix plus param1. That
 * last step relies on onCreate having already set viewModel and param1.
 */
package com.dranedor.loaaffirmation

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dranedor.loaaffirmation.di.MyFactory
import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.Picasso

import kotlin.jvm.JvmStatic

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PhotoFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    lateinit var viewModel: MyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle, both params stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        // The factory needs the host activity's application, which must be a MyApp.
        val vmFactory = MyFactory(activity?.application as MyApp)
        viewModel = ViewModelProviders.of(this, vmFactory).get(MyViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs once the layout is inflated, so the PhotoView from fragment_photo exists to
        // receive the image.
        Picasso.get().load(viewModel.myUtils.photolink + param1).into(this.view!!.findViewById<PhotoView>(R.id.photoview))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_photo, container, false)
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment PhotoFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            PhotoFragment().apply {
                // Keeping the values in the arguments bundle lets them survive when the system
                // re-creates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
