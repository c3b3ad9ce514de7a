/*
 * Injected by the app into each page of the web shop once the page or its app script has loaded.
 * It tells the app's "android" interface the page's ready state ("domContentLoaded" makes the app
 * read appdata, communityInformation, appToken and fdc.watchListCount from the page) and gives the
 * page window.fdc.mivevelApp, through which the app answers calls that carry a callback id.
 */
(function () {
    if (window.mivevelAppInjected) {
        return;
    }
    window.mivevelAppInjected = true;

    var fdc = window.fdc = window.fdc || {};
    var app = fdc.mivevelApp = fdc.mivevelApp || {};
    var callbacks = {};
    var nextCallbackId = 1;

    function register(callback) {
        if (typeof callback !== 'function') {
            return '';
        }
        var id = nextCallbackId++;
        callbacks[id] = callback;
        return String(id);
    }

    // called by the app with the id handed over before and, where there is one, a result
    app.callback = function (id, result) {
        var callback = callbacks[id];
        delete callbacks[id];
        if (callback) {
            callback(result);
        }
    };

    app.login = function (data, callback) {
        android.loginOccurred(typeof data === 'string' ? data : JSON.stringify(data), register(callback));
    };

    app.getCurrentPosition = function (callback) {
        android.getCurrentPosition(register(callback));
    };

    // a playing video goes full screen, where the app turns it with the device
    app.videoListener = function () {
        var videos = document.getElementsByTagName('video');
        for (var i = 0; i < videos.length; i++) {
            if (!videos[i].mivevelAppListener) {
                videos[i].mivevelAppListener = true;
                videos[i].addEventListener('play', function () {
                    if (this.webkitEnterFullscreen) {
                        this.webkitEnterFullscreen();
                    } else if (this.requestFullscreen) {
                        this.requestFullscreen();
                    }
                });
            }
        }
    };

    function domContentLoaded() {
        android.readyStateChange('domContentLoaded');
    }

    function complete() {
        android.readyStateChange('complete');
    }

    if (document.readyState === 'loading') {
        document.addEventListener('DOMContentLoaded', domContentLoaded);
    } else {
        domContentLoaded();
    }
    if (document.readyState === 'complete') {
        complete();
    } else {
        window.addEventListener('load', complete);
    }
})();
