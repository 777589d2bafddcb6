/*
 * Buffers lifecycle calls made before a delegate exists and replays them once one is supplied. A
 * method that creates or resumes either calls the live delegate directly or wraps the call in an
 * a_2 step and queues it. Each step carries a rank: onInflate 0, onCreate 1, onCreateView 2,
 * onStart 4, onResume 5. It then asks the subclass for the delegate through the abstract a(f), and
 * callback d stores it and replays the queue in order. A teardown call made with no delegate drops
 * queued steps of its rank or higher, and saved-state bundles are merged meanwhile so
 * onSaveInstanceState can return them.
 */
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Iterator;
import java.util.LinkedList;

// Queues lifecycle calls until the delegate has been created, then replays them on it.
public abstract class a<T extends LifecycleDelegate> {
    /**
     * One deferred lifecycle call: b runs it against the delegate, and getState gives the rank
     * that ca compares against.
     */
    private interface a_2 {
        public void b(LifecycleDelegate delegate);
        public int getState();
    }

    private T delegate;
    private LinkedList<a_2> pendingSteps;
    private Bundle mergedState;
    /**
     * The delegate is stored before replay because the queued steps read a.this.delegate.
     * Afterwards the queue and merged state are cleared, since later calls go straight to the
     * delegate.
     */
    private final f<T> d = new f<T>() {
        public void a(T delegate) {
            a.this.delegate = delegate;

            {
                Iterator<a_2> iterator = a.this.pendingSteps.iterator();

                while(iterator.hasNext()) {
                    a_2 call = iterator.next();
                    call.b(a.this.delegate);
                }
            }

            a.this.pendingSteps.clear();
            a.this.mergedState = null;
        }

    };

    /**
     * Removes steps from the tail while their rank is at least state. Example: with queue [1, 2,
     * 4, 5], ca(4) removes 5 and then 4, and stops at 2.
     */
    private void ca(int state) {
        while(!this.pendingSteps.isEmpty()) {
            if(this.pendingSteps.getLast().getState() < state) {
                return;
            }

            this.pendingSteps.removeLast();
        }

    }

    /**
     * With a delegate present the call runs immediately; otherwise it is queued and its bundle is
     * merged.
     */
    private void a(Bundle savedState, a.a_2 call) {
        if(this.delegate != null) {
            call.b(this.delegate);
        } else {
            if(this.pendingSteps == null) {
                this.pendingSteps = new LinkedList<a_2>();
            }

            this.pendingSteps.add(call);
            if(savedState != null) {
                if(this.mergedState == null) {
                    // The first bundle is cloned so later putAll calls do not change the caller's
                    // bundle; keys from later bundles overwrite earlier ones.
                    this.mergedState = (Bundle)savedState.clone();
                } else {
                    this.mergedState.putAll(savedState);
                }
            }

            // Every queued call asks the subclass again for the delegate.
            this.a(this.d);
        }

    }

    /**
     * Builds a vertical LinearLayout of wrap-content views showing the text for the current Play
     * services status. A button is added only when the second text is non-null, and clicking it
     * starts the activity from GooglePlayServicesUtil.c for that status.
     */
    public static void b(FrameLayout layout) {
        final Context context = layout.getContext();
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        Button button = null;
        String s1 = GooglePlayServicesUtil.d(context, status);
        String s0 = GooglePlayServicesUtil.e(context, status);
        LinearLayout linearLayout = new LinearLayout(layout.getContext());
        linearLayout.setOrientation(1);
        LayoutParams layoutParams1 = new LayoutParams(-2, -2);
        linearLayout.setLayoutParams(layoutParams1);
        layout.addView(linearLayout);
        TextView textView = new TextView(layout.getContext());
        textView.setLayoutParams(new LayoutParams(-2, -2));
        textView.setText(s1);
        linearLayout.addView(textView);
        if(s0 != null) {
            Button button1 = new Button(context);
            button1.setLayoutParams(new LayoutParams(-2, -2));
            button1.setText(s0);
            linearLayout.addView(button1);
            button = button1;
        }

        if(button != null) {
            button.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    context.startActivity(GooglePlayServicesUtil.c(context, status));
                }
            });
        }

    }

    /**
     * Default placeholder content shown while there is no delegate.
     */
    protected void a(FrameLayout container) {
        b(container);
    }

    protected abstract void a(f<T> callback);

    /**
     * Returns null until callback d has run.
     */
    public T gC() {
        return this.delegate;
    }

    public void onCreate(final Bundle savedInstanceState) {
        this.a(savedInstanceState, new a_2() {
            public void b(LifecycleDelegate delegate) {
                a.this.delegate.onCreate(savedInstanceState);
            }

            public int getState() {
                return 1;
            }
        });
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The frame is returned at once, and the queued step later replaces its contents with the
        // delegate's view.
        final FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        this.a(savedInstanceState, new a_2() {
            public void b(LifecycleDelegate delegate) {
                frameLayout.removeAllViews();
                frameLayout.addView(a.this.delegate.onCreateView(inflater, container, savedInstanceState));
            }

            public int getState() {
                return 2;
            }
        });
        // This is checked after queuing because a(d) may already have set the delegate, in which
        // case the step has already filled the frame.
        if(this.delegate == null) {
            this.a(frameLayout);
        }

        return frameLayout;
    }

    public void onDestroy() {
        if(this.delegate != null) {
            this.delegate.onDestroy();
        } else {
            this.ca(1);
        }

    }

    public void onDestroyView() {
        if(this.delegate != null) {
            this.delegate.onDestroyView();
        } else {
            this.ca(2);
        }

    }

    public void onInflate(final Activity activity, final Bundle attrs, final Bundle savedInstanceState) {
        this.a(savedInstanceState, new a_2() {
            public void b(LifecycleDelegate delegate) {
                a.this.delegate.onInflate(activity, attrs, savedInstanceState);
            }

            public int getState() {
                return 0;
            }
        });
    }

    /**
     * With no delegate, this call is simply dropped.
     */
    public void onLowMemory() {
        if(this.delegate != null) {
            this.delegate.onLowMemory();
        }

    }

    public void onPause() {
        if(this.delegate != null) {
            this.delegate.onPause();
        } else {
            // Drops a queued onResume step.
            this.ca(5);
        }

    }

    public void onResume() {
        this.a(null, new a_2() {
            public void b(LifecycleDelegate delegate) {
                a.this.delegate.onResume();
            }

            public int getState() {
                return 5;
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        if(this.delegate != null) {
            this.delegate.onSaveInstanceState(outState);
        } else if(this.mergedState != null) {
            // Before a delegate exists, the merged bundles are passed on so they survive this
            // save.
            outState.putAll(this.mergedState);
        }

    }

    public void onStart() {
        this.a(null, new a_2() {
            public void b(LifecycleDelegate delegate) {
                a.this.delegate.onStart();
            }

            public int getState() {
                return 4;
            }
        });
    }

    public void onStop() {
        if(this.delegate != null) {
            this.delegate.onStop();
        } else {
            // Drops queued onStart and onResume steps.
            this.ca(4);
        }

    }
}
