/*
 * Displays one affirmation's title and content. newInstance stores both strings in the arguments
 * bundle, onCreate copies them into mParam1 and mParam2, and onViewCreated writes them into the
 * inflated views. The arguments must therefore be set before the fragment is created. Keeping the
 * text in arguments lets the framework recreate the fragment with the same strings.
 */
package com.dranedor.loaaffirmation

import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_affirmation.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AffirmationFragment : Fragment() {

    /**
     * The title, which stays null when no arguments were supplied.
     */
    private var mParam1: String? = null
    /**
     * The content text, which also stays null without arguments.
     */
    private var mParam2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_affirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txtTitle.text = mParam1
        txtContent.text = mParam2
        // Loads Verdana.ttf from the activity's assets on every view creation, then fixes the
        // content size at 18sp.
        txtContent.typeface = Typeface.createFromAsset(activity?.assets, "Verdana.ttf")
        txtContent.textSize = 18f
    }

    companion object {

        /**
         * The only path that fills the arguments read in onCreate; param1 becomes the title and
         * param2 the content.
         */
        fun newInstance(param1: String, param2: String) =
            AffirmationFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
